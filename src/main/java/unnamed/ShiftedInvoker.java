/*
 * Both kinds do the same thing: they call ContentRenderer.render with the stored index and offset,
 * the first argument as an ActionScope, and the mask with its lowest bit forced on. They ignore
 * the second argument and return UnitValue.INSTANCE. For example, mask 4 passes 5 and mask 5 stays
 * 5.
 */
package unnamed;

public final class ShiftedInvoker implements ActionRunner2 {
    public final byte kind;
    public final int index;
    public final long offset;
    public final int mask;

    public ShiftedInvoker(int index, long offset, int mask, byte kind) {
        this.kind = kind;
        this.index = index;
        this.offset = offset;
        this.mask = mask;
    }

    @Override
    public final Object apply(Object p1, Object p2)
    {
        UnitValue unit;
        switch (kind) {
            case 0:
                unit = UnitValue.INSTANCE;
                ContentRenderer.render(index, offset, (ActionScope) p1, Helpers.updateFlags(mask | 1));
                return unit;

            default:
                unit = UnitValue.INSTANCE;
                ContentRenderer.render(index, offset, (ActionScope) p1, Helpers.updateFlags(mask | 1));
                return unit;
        }
    }
}
