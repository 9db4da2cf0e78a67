// Stands in for Compose runtime's global snapshot lock (SnapshotKt.lock, internal).
package unnamed;

public final class SnapshotLock {
}
