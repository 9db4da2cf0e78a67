/*
 * Produces one of four results from a shared ValueSource, chosen by the mode fixed at
 * construction: an interpolated value, a value snapped to a nearby anchor, the anchors themselves, or
 * a Pair of those anchors with the fallback value.
 */
package unnamed;

import androidx.compose.foundation.gestures.DraggableAnchors;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class SwitchingValueSupplier implements Function0
{
	public final byte mode; public final ValueSource source;
	
	public SwitchingValueSupplier(ValueSource source, byte mode) 
	{
		super();
		
		this.mode = mode; this.source = source;
	}
	@Override
	public final Object invoke()
	{
		switch(mode)
		{
			case 0:
			{
				// Modes 0 and 1 both return a non-null override first, and return the anchor value
				// while progress is NaN.
				Object override = source.overrideValue.getValue();
				if (override != null) return override;
				
				float p = source.progress.getFloatValue();
				if (Float.isNaN(p)) return source.anchor.getValue();
				return source.interpolate(p, 0f, source.anchor.getValue());
			}
			case 1:
			{
				Object override = source.overrideValue.getValue();
				if (override != null) return override;
				
				float p = source.progress.getFloatValue();
				if (Float.isNaN(p)) return source.anchor.getValue();
				
				Object anchorValue = source.anchor.getValue();
				DraggableAnchors search = source.searcher();
				
				float distance = search.positionOf(anchorValue);
				
				// The anchor is kept when its distance equals progress or is NaN; otherwise
				// nearest(p, true) is asked when the anchor lies below progress and nearest(p,
				// false) when above, with the anchor as the fallback if nothing is found.
				if (distance == p || Float.isNaN(distance)) return anchorValue;
				
				if (distance < p)
				{
					Object next = search.closestAnchor(p, true);
					if (next != null) return next;
				}
				else
				{
					Object previous = search.closestAnchor(p, false);
					if (previous != null) return previous;
				}
				
				return anchorValue;
			}
			case 2:
			return source.searcher();
			
			default:
			return new Pair(source.searcher(), source.fallback.getValue());
		}
	}
}
