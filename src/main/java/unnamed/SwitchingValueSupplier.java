/*
 * Produces one of four results from a shared ValueSource, chosen by the mode fixed at
 * construction: an interpolated value, a value snapped to a nearby step, the StepSearch itself, or
 * a LocalHashes pairing of that search with the fallback value.
 */
package unnamed;

public final class SwitchingValueSupplier implements ActionSource
{
	public final byte mode; public final ValueSource source;
	
	public SwitchingValueSupplier(ValueSource source, byte mode) 
	{
		super();
		
		this.mode = mode; this.source = source;
	}
	@Override
	public final Object get()
	{
		switch(mode)
		{
			case 0:
			{
				// Modes 0 and 1 both return a non-null override first, and return the anchor value
				// while progress is NaN.
				Object override = source.overrideValue.getValue();
				if (override != null) return override;
				
				float p = source.progress.current();
				if (Float.isNaN(p)) return source.anchor.getValue();
				return ((ValueSource) source).interpolate(p, 0f, source.anchor.getValue());
			}
			case 1:
			{
				Object override = source.overrideValue.getValue();
				if (override != null) return override;
				
				float p = source.progress.current();
				if (Float.isNaN(p)) return source.anchor.getValue();
				
				Object anchorValue = source.anchor.getValue();
				StepSearch search = source.searcher();
				
				float distance = search.distance(anchorValue);
				
				// The anchor is kept when its distance equals progress or is NaN; otherwise
				// nearest(p, true) is asked when the anchor lies below progress and nearest(p,
				// false) when above, with the anchor as the fallback if nothing is found.
				if (distance == p || Float.isNaN(distance)) return anchorValue;
				
				if (distance < p)
				{
					Object next = search.nearest(p, true);
					if (next != null) return next;
				}
				else
				{
					Object previous = search.nearest(p, false);
					if (previous != null) return previous;
				}
				
				return anchorValue;
			}
			case 2:
			return source.searcher();
			
			default:
			return new LocalHashes(source.searcher(), source.fallback.getValue());
		}
	}
}
