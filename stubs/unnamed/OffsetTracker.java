// Stands in for the Compose animation node's placement-offset tracker (active flag and last offset, a packed IntOffset).
package unnamed;

public class OffsetTracker {
    public boolean active;
    public long offset;

    public boolean isActive() {
        return active;
    }
}
