// Stands in for Compose ui's internal LookaheadDelegate: the lookahead-pass placeable of a ChainCoordinator, at `position`
// (a packed IntOffset) inside its parent's lookahead delegate, whose coordinates are a LayoutCoordinatesWrapper.
package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

class LookaheadNode(
    @JvmField val coordinator: ChainCoordinator,
    width: Int,
    height: Int,
    @JvmField val position: Long,
) : Placeable() {
    @JvmField val coordinates: LayoutCoords = LayoutCoordinatesWrapper(this)

    init {
        measuredSize = IntSize(width, height)
        coordinator.lookahead = this
    }

    /** The sum of the lookahead positions from this delegate up to (not including) [ancestor]. */
    fun positionIn(ancestor: LookaheadNode, @Suppress("UNUSED_PARAMETER") excludingAgnosticOffset: Boolean): Long {
        var aggregated = 0L
        var node = this
        while (node !== ancestor) {
            aggregated = IntOffsets.plus(aggregated, node.position)
            node = node.coordinator.parent.lookahead
        }
        return aggregated
    }

    override fun placeAt(position: IntOffset, zIndex: Float, layerBlock: (GraphicsLayerScope.() -> Unit)?) =
        throw UnsupportedOperationException("a lookahead stand-in is not placed")

    override fun get(alignmentLine: AlignmentLine): Int = AlignmentLine.Unspecified
}
