/*
 * Checks that the reset-inserter operation moves a slot table writer back to its start. The group
 * end is restored to the group count of 20, and the slot positions and node count are zeroed. It
 * throws while an insert is in progress.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ResetInserterTest {
    @Test
    public void rewindsTheWriterToItsStartUnlessInserting() {
        // 20 groups and 8 slots give the writer a nonzero group count, so the restored group end
        // can be told apart from zero.
        SlotTableWriter writer = new SlotTableWriter(new int[32], 20, new Object[8], 8);
        writer.currentGroup = 7;
        writer.currentSlot = 5;
        writer.currentSlotEnd = 6;
        writer.nodeCount = 3;

        // Only the writer argument is needed; the applier and the other arguments are null.
        ResetInserter.INSTANCE.apply(null, null, writer, null, null);

        assertEquals(0, writer.currentGroup);
        assertEquals(20, writer.currentGroupEnd);
        assertEquals(0, writer.currentSlot);
        assertEquals(0, writer.currentSlotEnd);
        assertEquals(0, writer.nodeCount);

        writer.insertCount = 1;
        assertThrows(IllegalStateException.class, () -> ResetInserter.INSTANCE.apply(null, null, writer, null, null));
    }
}
