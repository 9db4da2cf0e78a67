/*
 * Immutable holder for a single Delegate set at construction.
 */
package unnamed;

import androidx.work.impl.model.WorkGenerationalId;

public final class ValueHolder
{
	public final WorkGenerationalId delegate;
	public ValueHolder(WorkGenerationalId delegate)
	{
		this.delegate = delegate;
	}
}
