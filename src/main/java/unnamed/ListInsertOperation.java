/*
 * Inserts each element of the list in argument 1 into the Inserter, starting at the index held in
 * argument 0, and reports every insert through onInserted.
 */
package unnamed;

import androidx.compose.runtime.Applier;

import java.util.List;

public final class ListInsertOperation extends InsertionBucket
{
	public static final ListInsertOperation INSTANCE = new ListInsertOperation(0, 2, 1);
	
	@Override
	public final void apply(OperationArgs args, Applier inserter, SlotTableWriter gapBuffer, RememberTracker disposable, OperationErrorContext executionContext)
	{
		int index = ((IndexArg) args.get(0)).value;
		
		List elements = (List) args.get(1);
		int size = elements.size();
		
		for (int offset = 0; offset < size; offset++) {
			Object item = elements.get(offset);
			
			// Items land at consecutive positions; for example, index 4 with three items uses
			// positions 4, 5 and 6.
			int indx = index + offset;
			
			inserter.insertBottomUp(indx, item);
			
			inserter.insertTopDown(indx, item);
		}
	}
	public ListInsertOperation(int intArgCount, int objectArgCount, int code) { super(intArgCount, objectArgCount, code); }
}
