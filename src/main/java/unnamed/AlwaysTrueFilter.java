/*
 * Filter singleton whose accept returns true for every target, so it never rejects anything.
 */
package unnamed;

public final class AlwaysTrueFilter extends BaseFilter
{
	public static final AlwaysTrueFilter INSTANCE = new AlwaysTrueFilter();
	public static final Tag DEFAULT_TAG = Tags.DEFAULT;

	@Override
	public final boolean accept(FilterTarget t)
	{
		return true;
	}
}
