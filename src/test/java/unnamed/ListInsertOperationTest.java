/*
 * Checks that the list insert operation, given an index argument of 4 and three nodes, reports
 * each node to the applier's bottom-up hook and then to its top-down hook. It advances the index
 * by one per node. A recording applier turns every hook call into a string, so the exact order can
 * be compared in one assertion.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.compose.runtime.AbstractApplier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ListInsertOperationTest {
    @Test
    public void insertsEachNodeBottomUpThenTopDownAtConsecutiveIndices() {
        List<String> calls = new ArrayList<>();
        // Only the two insert hooks record anything; the remaining abstract members are no-ops
        // that just satisfy the base class.
        AbstractApplier<Object> applier = new AbstractApplier<Object>("root") {
            @Override public void insertTopDown(int index, Object instance) { calls.add("top " + index + " " + instance); }
            @Override public void insertBottomUp(int index, Object instance) { calls.add("bottom " + index + " " + instance); }
            @Override public void remove(int index, int count) { }
            @Override public void move(int from, int to, int count) { }
            @Override protected void onClear() { }
        };

        // The int array is empty because the index and the node list both travel as object
        // arguments.
        ListInsertOperation.INSTANCE.apply(new OperationArgs(new int[0], new Object[] {new IndexArg(4), List.of("x", "y", "z")}), applier, null, null, null);

        assertEquals(List.of("bottom 4 x", "top 4 x", "bottom 5 y", "top 5 y", "bottom 6 z", "top 6 z"), calls);
    }
}
