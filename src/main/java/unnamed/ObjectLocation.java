/*
 * Immutable value pairing an int group with an optional Integer dataOffset, compared on both
 * fields so it can serve as a map or set key.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectLocation
{
	public final int group;
	public final Integer dataOffset;
	
	public ObjectLocation(int group, Integer dataOffset)
	{
		this.group = group;
		this.dataOffset = dataOffset;
	}
	@Override
	public final boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof ObjectLocation)) return false;
		
		if (group != ((ObjectLocation) o).group) return false;
		
		// The offsets are compared with Intrinsics.areEqual because either may be null.
		if (!Intrinsics.areEqual(dataOffset, ((ObjectLocation) o).dataOffset)) return false;
		
		return true;
	}
	@Override
	public final int hashCode()
	{
		int result = group;
		// A null offset contributes 0, so objects that are equal under equals also hash equally.
		result = (31 * result) + (dataOffset != null ? dataOffset.hashCode() : 0);
		return result;
	}
	@Override
	public final String toString()
	{
		return "ObjectLocation(group=" + group + ", dataOffset=" + dataOffset + ")";
	}
}
