/*
 * Both kinds do the same thing: they call TextMenuIcon.render with the stored index and offset,
 * the first argument as the Composer, and the mask with its lowest bit forced on. They ignore
 * the second argument and return Unit.INSTANCE. For example, mask 4 passes 5 and mask 5 stays
 * 5.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShiftedInvoker implements Function2 {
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
    public final Object invoke(Object p1, Object p2)
    {
        Unit unit;
        switch (kind) {
            case 0:
                unit = Unit.INSTANCE;
                TextMenuIcon.render(index, offset, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(mask | 1));
                return unit;

            default:
                unit = Unit.INSTANCE;
                TextMenuIcon.render(index, offset, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(mask | 1));
                return unit;
        }
    }
}
