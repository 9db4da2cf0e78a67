// Stands in for R8's outlined throw helpers of the Kotlin runtime (require / check failures, error()).
package unnamed;

public final class Require {
    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
