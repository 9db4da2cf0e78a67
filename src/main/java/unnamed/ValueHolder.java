/*
 * Immutable holder for a single WorkGenerationalId set at construction.
 */
package unnamed;

import androidx.work.impl.model.WorkGenerationalId;

public final class ValueHolder
{
	public final WorkGenerationalId id;
	public ValueHolder(WorkGenerationalId id)
	{
		this.id = id;
	}
}
