// Facade for Compose UI's PopupPositionProvider, whose calculatePosition Java cannot implement (IntSize and IntOffset are
// value classes): an implementer gives the position on packed longs.
package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

interface PackedPopupPositionProvider : PopupPositionProvider {
    fun calculatePosition(anchor: IntRect, windowSize: Long, direction: LayoutDirection, popupSize: Long): Long

    override fun calculatePosition(
        anchorBounds: IntRect, windowSize: IntSize, layoutDirection: LayoutDirection, popupContentSize: IntSize,
    ): IntOffset = IntOffset(calculatePosition(anchorBounds, windowSize.packedValue, layoutDirection, popupContentSize.packedValue))
}
