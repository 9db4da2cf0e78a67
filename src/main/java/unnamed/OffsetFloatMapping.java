/*
 * Wraps another FloatMapping and lowers both delta and limit by the integer part of the callback's
 * current number before delegating. For example, an offset of 10 turns map(50, s, 100) into
 * delegate.map(40, s, 90).
 */
package unnamed;

public final class OffsetFloatMapping implements FloatMapping {
    public final FloatMapping delegate;
    public final VoidCallback offset;

    public OffsetFloatMapping(VoidCallback needsLayout, MappingContext coroutineName, FloatMapping delegate) {
        this.offset = needsLayout;
        this.delegate = delegate;
    }

    @Override
    public final float map(float delta, float scale, float limit) {
        float offset = ((Number) this.offset.invoke()).intValue();
        return delegate.map(delta - offset, scale, limit - offset);
    }
}
