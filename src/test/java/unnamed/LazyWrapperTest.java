/*
 * Tests LazyWrapper, a snapshot wrapper that puts its own read observer in front of a parent's and
 * takes its id and modification record from the global snapshot. The two boolean constructor
 * flags, as set in these tests, decide whether the parent's observer is also called and whether
 * dispose reaches the parent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.compose.runtime.snapshots.StateObject;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class LazyWrapperTest {
    /**
     * Builds an observer that logs its name and the object read, so the order of calls can be
     * checked.
     */
    private static Function1<Object, Unit> recorder(List<String> log, String name) {
        return o -> {
            log.add(name + " " + o);
            return Unit.INSTANCE;
        };
    }

    @Test
    public void mergesReadObserversAndForwardsToTheParent() {
        List<String> log = new ArrayList<>();
        LazyWrapper parent = new LazyWrapper(null, recorder(log, "parent"), true, false);
        LazyWrapper wrapper = new LazyWrapper(parent, recorder(log, "own"), true, true);

        // The wrapper's own observer runs first, then the parent's.
        wrapper.getReadObserver().invoke("x");
        assertEquals(List.of("own x", "parent x"), log);
        // Id and modification record come from the global snapshot, and the id set is the shared
        // empty one.
        assertEquals(Snapshots.globalSnapshot.getId(), wrapper.getId());
        assertSame(IdSet.EMPTY, wrapper.getIdSet());
        assertFalse(wrapper.isReadOnly());
        StateObject state = new androidx.compose.runtime.snapshots.SnapshotStateList<String>();
        wrapper.recordModified(state);
        assertTrue(Snapshots.globalSnapshot.modified.contains(state));

        // With both flags true, dispose marks the parent disposed as well.
        wrapper.dispose();
        assertTrue(wrapper.disposed && parent.disposed);
        // onNestedActivated is not supported and throws.
        assertThrows(UnsupportedOperationException.class, wrapper::onNestedActivated);
    }

    @Test
    public void withoutMergingTheParentObserverIsLeftOutAndNestedSnapshotsAreWrapped() {
        List<String> log = new ArrayList<>();
        LazyWrapper parent = new LazyWrapper(null, recorder(log, "parent"), true, false);
        // With both flags false, only the wrapper's own observer sees the read.
        LazyWrapper wrapper = new LazyWrapper(parent, recorder(log, "own"), false, false);
        wrapper.getReadObserver().invoke("x");
        assertEquals(List.of("own x"), log);

        SnapshotBase nested = wrapper.takeNested(recorder(log, "nested"));
        // The earlier "own x" entry is cleared so only the nested read is checked.
        log.clear();
        // A nested snapshot's observer runs first, then the wrapper's own; the parent's is still
        // left out.
        nested.getReadObserver().invoke("y");
        assertEquals(List.of("nested y", "own y"), log);

        wrapper.dispose();
        // Dispose leaves the parent alone in this configuration.
        assertFalse(parent.disposed);
    }
}
