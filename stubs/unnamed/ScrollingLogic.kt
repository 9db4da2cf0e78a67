// Stands in for Compose foundation's ScrollingLogic (internal): scrolls a ScrollableState along one orientation and flings it.
package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.ui.geometry.Offset

class ScrollingLogic(val state: ScrollableState, val orientation: Orientation) {
    suspend fun scroll(priority: MutatePriority, block: suspend ScrollScope.() -> Unit) = state.scroll(priority, block)

    fun toOffset(value: Float): Long =
        (if (orientation == Orientation.Horizontal) Offset(value, 0f) else Offset(0f, value)).packedValue

    // A mouse wheel's stop needs no fling; otherwise the velocity along the orientation decays into scrolling.
    suspend fun settle(velocity: Long, isMouseWheel: Boolean) {
        if (isMouseWheel) return
        val v = Float.fromBits((if (orientation == Orientation.Horizontal) velocity shr 32 else velocity).toInt())
        state.scroll {
            var last = 0f
            AnimationState(0f, v).animateDecay(exponentialDecay()) {
                scrollBy(value - last)
                last = value
            }
        }
    }
}
