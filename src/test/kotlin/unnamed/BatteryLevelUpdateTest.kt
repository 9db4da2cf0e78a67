/*
 * Runs one BatteryLevelUpdate placement against a PlacementContext and checks the results: where
 * the item ends up, the offset recorded on the node's tracker, the attached list and the layer
 * block handed over. A second run, with no alignment and no state, shows what is left of the
 * position.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class BatteryLevelUpdateTest {
    @Test
    fun placesAtAlignmentPlusStateOffsetPlusDeltaAndRecordsTheOffset() {
        val node = TransitionNode().apply {
            alignment = AlignmentRule(Alignment.Center)
            offsetTracker.active = true
        }
        val item = PlaceableItem().apply { positionCorrection = IntOffset(100, 200).packedValue }
        val layer: (GraphicsLayerScope) -> Unit = {}
        val scope = PlacementContext()
        val place = BatteryLevelUpdate(node, mutableStateOf(IntOffset(3, 5)), 0L,
            IntSize(10, 10).packedValue, IntSize(30, 20).packedValue, item, IntOffset(1, -2).packedValue, layer)

        // The expected (114, 208) is the correction (100, 200), plus the centred (10, 5), plus the
        // state offset (3, 5), plus the delta (1, -2).
        place.invoke(scope)

        // Centre of a 30x20 space for a 10x10 item is (10, 5).
        assertEquals(IntOffset(114, 208).packedValue, item.position)
        assertEquals(IntOffset(3, 5).packedValue, node.offsetTracker.offset)
        assertEquals(listOf(item), scope.attached)
        assertSame(layer, item.layerBlock)

        node.alignment = null
        node.offsetTracker.active = false
        node.offsetTracker.offset = 0L
        // With no alignment and a null state, only the correction and the delta remain: (100 + 1,
        // 200 - 2) = (101, 198). The tracker's offset was reset to 0 beforehand and is expected to
        // stay 0.
        BatteryLevelUpdate(node, null, 0L, 0L, 0L, item, IntOffset(1, -2).packedValue, layer).invoke(scope)
        assertEquals(IntOffset(101, 198).packedValue, item.position)
        assertEquals(0L, node.offsetTracker.offset)
    }
}
