// Adapter for Compose's Alignment on packed IntSize/IntOffset values (Alignment.align is mangled, so Java cannot call it).
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

class AlignmentRule(val alignment: Alignment) {
    fun align(size: Long, space: Long, layoutDirection: LayoutDirection): Long =
        alignment.align(intSize(size), intSize(space), layoutDirection).packedValue

    private fun intSize(packed: Long) = IntSize((packed shr 32).toInt(), packed.toInt())
}
