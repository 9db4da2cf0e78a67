// Stands in for Compose runtime's outlined unsupported() throw.
package unnamed;

public final class EmptyChecks {
    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }
}
