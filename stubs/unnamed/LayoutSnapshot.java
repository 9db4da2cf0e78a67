// Stands in for the unidentified Compose lazy-layout content snapshot that a Holder's state holds.
package unnamed;

public final class LayoutSnapshot {
    public final Object content;

    public LayoutSnapshot(Object content) {
        this.content = content;
    }
}
