/*
 * Wraps a parent snapshot, or the global snapshot when the parent is null. It forwards id, id set,
 * read-only state, initialization and modification records to that delegate while keeping its own
 * read observer. It never has a write observer, and nested activation throws. Disposing marks the
 * wrapper disposed, and disposes the parent too only when disposeParent is set.
 */
package unnamed;

import androidx.compose.runtime.snapshots.StateObject;
import kotlin.jvm.functions.Function1;

public final class LazyWrapper extends SnapshotBase {
    public final SnapshotBase parent;
    public final boolean nestedMerge;
    public Function1 readObserver;
    public final boolean disposeParent;
    public final long threadId;

    public LazyWrapper(SnapshotBase parent, Function1 readObserver, boolean nestedMerge, boolean disposeParent) {
        super(0L, IdSet.EMPTY);
        SnapshotLock lock = Snapshots.lock;
        this.parent = parent;
        this.nestedMerge = nestedMerge;
        this.disposeParent = disposeParent;
        Function1 parentObserver;
        // The given observer is merged with the parent's read observer. The global snapshot's
        // observer is used instead when there is no parent or the parent has no observer.
        if (parent == null || (parentObserver = parent.getReadObserver()) == null) {
            parentObserver = Snapshots.globalSnapshot.getReadObserver();
        }
        this.readObserver = Snapshots.mergeObservers(readObserver, parentObserver, nestedMerge);
        // The creating thread's id is captured once, at construction.
        this.threadId = Thread.currentThread().getId();
    }

    public final SnapshotBase delegate() {
        SnapshotBase snapshot = this.parent;
        return snapshot == null ? Snapshots.globalSnapshot : snapshot;
    }

    @Override // unnamed.SnapshotBase
    public final Function1 getWriteObserver() {
        return null;
    }

    @Override // unnamed.SnapshotBase
    public final void dispose() {
        this.disposed = true;
        if (this.disposeParent) {
            SnapshotBase snapshot = this.parent;
            if (snapshot != null) {
                snapshot.dispose();
            }
        }
    }

    @Override // unnamed.SnapshotBase
    public final IdSet getIdSet() {
        return delegate().getIdSet();
    }

    @Override // unnamed.SnapshotBase
    public final Function1 getReadObserver() {
        return this.readObserver;
    }

    @Override // unnamed.SnapshotBase
    public final boolean isReadOnly() {
        return delegate().isReadOnly();
    }

    @Override // unnamed.SnapshotBase
    public final long getId() {
        return delegate().getId();
    }

    @Override // unnamed.SnapshotBase
    public final void onNestedActivated() {
        EmptyChecks.throwUnsupported();
        throw null;
    }

    @Override // unnamed.SnapshotBase
    public final void onNestedDeactivated() {
        EmptyChecks.throwUnsupported();
        throw null;
    }

    @Override // unnamed.SnapshotBase
    public final void notifyInitialized() {
        delegate().notifyInitialized();
    }

    @Override // unnamed.SnapshotBase
    public final void recordModified(StateObject stateObject) {
        delegate().recordModified(stateObject);
    }

    @Override // unnamed.SnapshotBase
    public final SnapshotBase takeNested(Function1 readObserver) {
        // With nestedMerge set, the combined observer is passed to the delegate. Otherwise the
        // delegate's nested snapshot is taken without an observer and wrapped with the combined
        // one.
        Function1 merged = Snapshots.mergeObservers(readObserver, this.readObserver, true);
        if (!this.nestedMerge) {
            return Snapshots.wrapWithObserver(delegate().takeNested(null), merged, true);
        }
        return delegate().takeNested(merged);
    }
}
