// Stands in for foundation's ScrollingLogic (internal) as ContentLambda kind 10 (semanticsScrollBy's animation step)
// uses it: the axis conversions between a float and a packed Offset, the reverse-direction flip, and a scroll dispatched
// in a ScrollScope; Flinger stands in for its nested-scroll scope, which holds the logic.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.ui.geometry.Offset

class Scroller(val orientation: Orientation, val reverseDirection: Boolean, @JvmField var scrollScope: ScrollScope) {
    fun toOffset(value: Float): Long = (if (orientation == Orientation.Horizontal) Offset(value, 0f) else Offset(0f, value)).packedValue

    fun toFloat(offset: Long): Float = Offset(offset).let { if (orientation == Orientation.Horizontal) it.x else it.y }

    fun reverseIfNeeded(value: Float): Float = if (reverseDirection) -value else value

    /** Scrolls by the delta's axis value in [scope]; returns what was consumed, as an Offset. */
    fun dispatchScroll(scope: ScrollScope, delta: Long, source: Int): Long = toOffset(scope.scrollBy(toFloat(delta)))
}

class Flinger(@JvmField val scroller: Scroller)
