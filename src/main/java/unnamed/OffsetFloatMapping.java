/*
 * Wraps another BringIntoViewSpec and lowers both delta and limit by the integer part of the callback's
 * current number before delegating. For example, an offset of 10 turns calculateScrollDistance(50, s, 100)
 * into delegate.calculateScrollDistance(40, s, 90).
 */
package unnamed;

import androidx.compose.foundation.gestures.BringIntoViewSpec;
import kotlin.jvm.functions.Function0;

public final class OffsetFloatMapping implements BringIntoViewSpec {
    public final BringIntoViewSpec delegate;
    public final Function0 offset;

    public OffsetFloatMapping(Function0 offset, MappingContext context, BringIntoViewSpec delegate) {
        this.offset = offset;
        this.delegate = delegate;
    }

    @Override
    public final float calculateScrollDistance(float delta, float scale, float limit) {
        float offset = ((Number) this.offset.invoke()).intValue();
        return delegate.calculateScrollDistance(delta - offset, scale, limit - offset);
    }
}
