/*
 * Places a captured item when invoked with a PlacementContext, computing its position from a
 * stored state offset, the owner's optional alignment and a fixed delta. The state offset, or zero
 * with no state, is written to the owner's tracker when it is active. It is then added to the
 * aligned offset and to delta one component at a time. The item is attached to the scope before
 * placeAt receives that sum plus the item's positionCorrection.
 */
package unnamed;

import androidx.compose.runtime.State;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BatteryLevelUpdate extends Lambda implements Function1 {
    public final TransitionNode owner;
    public final State offsetState;
    public final long size;
    public final long space;
    public final PlaceableItem placeable;
    public final long delta;
    public final Function1 layerBlock;

    public BatteryLevelUpdate(TransitionNode owner, State offsetState, long unused, long size, long space, PlaceableItem placeable, long delta, Function1 layerBlock) {
        super(1);
        this.owner = owner;
        this.offsetState = offsetState;
        this.size = size;
        this.space = space;
        this.placeable = placeable;
        this.delta = delta;
        this.layerBlock = layerBlock;
    }

    @Override
    public final Object invoke(Object obj) {
        PlacementContext scope = (PlacementContext) obj;
        TransitionNode node = owner;
        OffsetTracker tracker = node.offsetTracker;
        long alignedOffset = 0L;
        State state = offsetState;
        // A null offsetState contributes offset 0.
        long stateOffset = state != null ? ((IntOffset) state.getValue()).getPackedValue() : 0L;
        tracker.isActive();
        tracker.isActive();
        long offset = PackedIntOffset.plus(stateOffset, 0L);
        if (tracker.isActive()) {
            tracker.offset = offset;
        }
        AlignmentRule alignment = node.alignment;
        if (alignment != null) {
            // Without an alignment rule the aligned part is 0, so only the state offset and delta
            // move the item.
            alignedOffset = alignment.align(size, space, LayoutDirection.Ltr);
        }
        long total = PackedIntOffset.plus(alignedOffset, offset);
        // Example: total with x 3, y 5 and delta with x 1, y 2 give x 4 in the high half and y 7
        // in the low half; masking the low sum keeps a negative y from spilling into x.
        long extra = delta;
        PlaceableItem item = placeable;
        // The item is attached to the scope before placeAt runs.
        scope.attach(item);
        // Adds the offsets per component: x in the high 32 bits, y in the low 32 bits
        item.placeAt(PackedIntOffset.plus((long) ((int) (total >> 32) + (int) (extra >> 32)) << 32
                | (int) (total & 0xffffffffL) + (int) (extra & 0xffffffffL) & 0xffffffffL, item.positionCorrection), 0.0F, layerBlock);
        return Unit.INSTANCE;
    }
}
