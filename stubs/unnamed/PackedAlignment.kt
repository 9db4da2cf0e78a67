// Adapter for Compose's androidx.compose.ui.Alignment in the shape BiasAbsoluteAlignment implements: alignPacked(size, space, direction)
// with sizes and the offset packed in longs (width or x high, height or y low); Java cannot override the mangled align.
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

interface PackedAlignment : Alignment {
    fun alignPacked(size: Long, space: Long, direction: LayoutDirection): Long

    override fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset {
        val offset = alignPacked(
            (size.width.toLong() shl 32) or (size.height.toLong() and 0xffffffffL),
            (space.width.toLong() shl 32) or (space.height.toLong() and 0xffffffffL),
            layoutDirection,
        )
        return IntOffset((offset shr 32).toInt(), offset.toInt())
    }
}
