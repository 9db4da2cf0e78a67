/*
 * Runs InputTimeoutTask against a ScrollableNode over a vertical ScrollableState that adds every
 * delta to scrolled. A fake frame clock supplies frame times, so no real time passes. The
 * one-argument form scrolls by the offset it is given and returns it. The other forms take a
 * packed Offset and a kind number.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class InputTimeoutTaskTest {
    private var scrolled = 0f
    private val node = ScrollableNode(ScrollingLogic(ScrollableState { scrolled += it; it }, Orientation.Vertical))
    /**
     * Each frame moves time forward 16 ms, so frame-driven animations such as a fling advance and
     * finish.
     */
    private val clock = object : MonotonicFrameClock {
        var time = 0L
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
            time += 16_000_000L
            return onFrame(time)
        }
    }

    @Test
    fun kindsMeasureScrollAndSettle() = runBlocking(clock) {
        assertEquals(Offset(0f, 40f), InputTimeoutTask(node).invoke(Offset(0f, 40f)))
        assertEquals(40f, scrolled)

        // Kind 1 scrolls by the packed offset: 40 + 250 = 290.
        InputTimeoutTask(node, Offset(0f, 250f).packedValue, 1).invoke(null)
        assertEquals(290f, scrolled)

        // A mouse wheel's stop does not fling; a touch release does, in the velocity's direction
        // (a Velocity packs its two floats as an Offset does).
        InputTimeoutTask(node, Offset(0f, 2000f).packedValue, 2).invoke(null)
        assertEquals(290f, scrolled)
        InputTimeoutTask(node, Offset(0f, 2000f).packedValue, 3).invoke(null)
        assertTrue(scrolled > 290f)
    }
}
