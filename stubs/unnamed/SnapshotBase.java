// Stands in for Compose runtime's Snapshot (sealed, internal constructor): the members a transparent snapshot overrides.
package unnamed;

import androidx.compose.runtime.snapshots.StateObject;
import kotlin.jvm.functions.Function1;

public abstract class SnapshotBase {
    private final long id;
    private final IdSet idSet;
    public boolean disposed;

    public SnapshotBase(long id, IdSet idSet) {
        this.id = id;
        this.idSet = idSet;
    }

    public long getId() {
        return id;
    }

    public IdSet getIdSet() {
        return idSet;
    }

    public abstract Function1 getReadObserver();

    public abstract Function1 getWriteObserver();

    public abstract boolean isReadOnly();

    public abstract void dispose();

    public abstract void onNestedActivated();

    public abstract void onNestedDeactivated();

    public abstract void notifyInitialized();

    public abstract void recordModified(StateObject stateObject);

    public abstract SnapshotBase takeNested(Function1 readObserver);
}
