/*
 * Checks the four modes of SwitchingValueSupplier over one ValueSource. Mode 0 gives the target
 * value and mode 1 gives an anchor picked from the drag offset; both prefer an override when set.
 * Mode 2 gives the anchors object itself, and mode 3 pairs the anchors with the fallback value.
 */
package unnamed

import androidx.compose.foundation.gestures.DraggableAnchors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class SwitchingValueSupplierTest {
    /**
     * Three anchors at 0, 100 and 200.
     */
    private val anchors = DraggableAnchors { "closed" at 0f; "half" at 100f; "open" at 200f }

    @Test
    fun modesGiveTargetClosestValueAnchorsAndAnchorsWithTarget() {
        val source = ValueSource(anchors, "half")
        val target = SwitchingValueSupplier(source, 0)
        val closest = SwitchingValueSupplier(source, 1)
        // No offset yet: both fall back to the current value.
        assertEquals("half", target.invoke())
        assertEquals("half", closest.invoke())

        // 130 is nearer 100 than 200, yet mode 1 gives "open": above the current anchor it moves
        // to the next one up, and 60 below it gives "closed".
        source.progress.floatValue = 130f
        assertEquals("half", target.invoke())
        assertEquals("open", closest.invoke())
        source.progress.floatValue = 60f
        assertEquals("half", target.invoke())
        assertEquals("closed", closest.invoke())
        // Exactly on the current anchor's position keeps "half".
        source.progress.floatValue = 100f
        assertEquals("half", closest.invoke())

        // An override wins over both the current value and the offset.
        source.overrideValue.value = "open"
        assertEquals("open", target.invoke())
        assertEquals("open", closest.invoke())

        // The very same anchors object, not a copy.
        assertSame(anchors, SwitchingValueSupplier(source, 2).invoke())
        source.fallback.value = "closed"
        assertEquals(Pair(anchors, "closed"), SwitchingValueSupplier(source, 3).invoke())
    }
}
