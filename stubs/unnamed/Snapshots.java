// Stands in for Compose runtime's SnapshotKt internals: the lock, the global snapshot, merged read observers and transparent wrappers.
package unnamed;

import androidx.compose.runtime.snapshots.StateObject;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Snapshots {
    public static final SnapshotLock lock = new SnapshotLock();
    public static final Global globalSnapshot = new Global();

    public static Function1 mergeObservers(Function1 readObserver, Function1 parentObserver, boolean merge) {
        Function1 parent = merge ? parentObserver : null;
        if (readObserver != null && parent != null && readObserver != parent) {
            return (Function1<Object, Unit>) state -> {
                readObserver.invoke(state);
                parent.invoke(state);
                return Unit.INSTANCE;
            };
        }
        return readObserver != null ? readObserver : parent;
    }

    public static SnapshotBase wrapWithObserver(SnapshotBase snapshot, Function1 readObserver, boolean ownsSnapshot) {
        return new LazyWrapper(snapshot, readObserver, false, ownsSnapshot);
    }

    // The always-open global snapshot: it records the objects modified in it.
    public static final class Global extends SnapshotBase {
        public Function1 readObserver;
        public final Set<StateObject> modified = new LinkedHashSet<>();

        Global() {
            super(1L, IdSet.EMPTY);
        }

        @Override public Function1 getReadObserver() { return readObserver; }
        @Override public Function1 getWriteObserver() { return null; }
        @Override public boolean isReadOnly() { return false; }
        @Override public void dispose() { }
        /**
         * This and the next line do nothing here, but Compose's global snapshot throws an
         * UnsupportedOperationException on nested activation and deactivation.
         */
        @Override public void onNestedActivated() { }
        @Override public void onNestedDeactivated() { }
        @Override public void notifyInitialized() { }
        @Override public void recordModified(StateObject stateObject) { modified.add(stateObject); }
        /**
         * This wraps the global snapshot itself. Compose's global snapshot instead takes a new
         * read-only snapshot that has its own id.
         */
        @Override public SnapshotBase takeNested(Function1 readObserver) { return wrapWithObserver(this, readObserver, false); }
    }
}
