/*
 * Operation that rewinds a slot-table writer to its start. It fails while an insert is in
 * progress, recalculates marks, resets the group cursor to the first group, and zeroes the slot
 * cursor and node count.
 */
package unnamed;

import androidx.compose.runtime.Applier;

public final class ResetInserter extends InsertionBucket {
    public static final ResetInserter INSTANCE = new ResetInserter(0, 0, 3);

    @Override
    public final void apply(OperationArgs args, Applier applier, SlotTableWriter writer, RememberTracker rememberTracker, OperationErrorContext errorContext) {
        if (writer.insertCount != 0) {
            throw new IllegalStateException("Cannot reset when inserting");
        }
        writer.recalculateMarks();
        writer.currentGroup = 0;
        // The group end is the count of used groups. For example, a capacity of 32 with a gap of
        // 12 puts the end at 20.
        writer.currentGroupEnd = writer.groupCapacity() - writer.groupGapLength;
        writer.currentSlot = 0;
        writer.currentSlotEnd = 0;
        writer.nodeCount = 0;
    }

    public ResetInserter(int ints, int objects, int code) {
        super(ints, objects, code);
    }
}
