/*
 * Tests GapRemoveOperation trimming the last slots of the group at the writer's cursor: the
 * trimmed values are handed to the remember tracker or released, later slots shift down, and
 * invalid counts are refused.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;
import org.junit.Test;

public class GapRemoveOperationTest {
    // Group 0 owns slots 0-1, group 1 (the cursor) slots 2-5, group 2 slots 6-7.
    private SlotTableWriter table(Object... slots) {
        // Group start offsets are 0, 2 and 6 over 8 slots, which gives the slot ranges in the
        // comment above.
        SlotTableWriter writer = new SlotTableWriter(new int[] {0, 2, 6, 0}, 3, slots, 8);
        writer.cursor = 1;
        writer.currentSlot = 5;
        return writer;
    }

    @Test
    public void trimsTheTailSlotsOfTheParentGroupAndReleasesThem() {
        Resource remembered = new Resource();
        int[] released = {0};
        Releasable scope = () -> released[0]++;
        SlotTableWriter writer = table("a", "b", "c", "d", remembered, scope, "g", "h");
        RememberTracker tracker = new RememberTracker();

        // Trimming 2 from group 1 removes slots 4 and 5: the Resource goes to tracker.forgotten
        // and the Releasable is released once.
        GapRemoveOperation.INSTANCE.apply(new OperationArgs(new int[] {2}, new Object[0]), null, writer, tracker, null);

        assertEquals(List.of(remembered), tracker.forgotten);
        assertEquals(1, released[0]);
        // Group 2's "g" and "h" move from slots 6-7 to 4-5, the freed tail becomes null, group 2
        // now starts at 6 - 2 = 4, and currentSlot drops from 5 to 3.
        assertArrayEquals(new Object[] {"a", "b", "c", "d", "g", "h", null, null}, writer.items);
        assertEquals(4, writer.offsets[2]);
        assertEquals(3, writer.currentSlot);
    }

    @Test
    public void refusesAnEmptyOrOversizedTrim() {
        RememberTracker tracker = new RememberTracker();
        // A count of 0 throws, and so does 5, because group 1 holds only 4 slots.
        assertThrows(IllegalStateException.class, () -> GapRemoveOperation.INSTANCE.apply(
                new OperationArgs(new int[] {0}, new Object[0]), null, table("a", "b", "c", "d", "e", "f", "g", "h"), tracker, null));
        assertThrows(IllegalStateException.class, () -> GapRemoveOperation.INSTANCE.apply(
                new OperationArgs(new int[] {5}, new Object[0]), null, table("a", "b", "c", "d", "e", "f", "g", "h"), tracker, null));
    }
}
