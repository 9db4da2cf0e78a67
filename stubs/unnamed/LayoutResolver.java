// Stands in for the unidentified Compose lazy-layout resolver tied to one index and the snapshot it was made from.
package unnamed;

public final class LayoutResolver {
    public final int index;
    public final LayoutSnapshot snapshot;

    public LayoutResolver(int index, LayoutSnapshot snapshot) {
        this.index = index;
        this.snapshot = snapshot;
    }
}
