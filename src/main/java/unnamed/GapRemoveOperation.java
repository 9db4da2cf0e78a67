/*
 * Removes the last count slots of the group at the gap buffer's cursor. It first releases what
 * those slots hold, then shifts the buffer to close them. gapStart moves back when it lay at or
 * after the group start.
 */
package unnamed;

import androidx.compose.runtime.Applier;

public final class GapRemoveOperation extends InsertionBucket
{
	public static final GapRemoveOperation INSTANCE = new GapRemoveOperation(1, 0, 2);
	
	@Override
	public final void apply(OperationArgs args, Applier applier, SlotTableWriter gapBuffer, RememberTracker disposable, OperationErrorContext executionContext)
	{
		int count = args.getInt(0);
		
		// start and end bound the cursor's group; the release loop covers at most count items
		// ending at end and never goes before start.
		int start = gapBuffer.lowerBound(gapBuffer.slotOf(gapBuffer.cursor), gapBuffer.offsets);
		int end = gapBuffer.upperBound(gapBuffer.slotOf((gapBuffer.cursor + 1)), gapBuffer.offsets);
		
		int i = Math.max(start, end - count);
		while (i < end)
		{
			Object object = gapBuffer.items[gapBuffer.indexOf(i)];
			
			// Resource items go to the disposable sink, Releasable items are released directly,
			// and all other values are left untouched.
			if (object instanceof Resource) disposable.onRemoved((Resource) object);
			else if (object instanceof Releasable) ((Releasable) object).release();
			
			i++;
		}
		if (!(count > 0)) throw new IllegalStateException("Check failed");
		
		int cursor = gapBuffer.cursor;
		int groupStart = gapBuffer.lowerBound(gapBuffer.slotOf(gapBuffer.cursor), gapBuffer.offsets);
		int removeStart = gapBuffer.upperBound(gapBuffer.slotOf((gapBuffer.cursor + 1)), gapBuffer.offsets) - count;
		
		if (removeStart < groupStart) throw new IllegalStateException("Check failed");
		
		gapBuffer.shift(removeStart, count, cursor);
		if (gapBuffer.currentSlot >= groupStart) gapBuffer.currentSlot -= count;
	}
	public GapRemoveOperation(int intArgCount, int objectArgCount, int code) { super(intArgCount, objectArgCount, code); }
}
