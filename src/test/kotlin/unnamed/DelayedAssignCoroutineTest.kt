/*
 * Checks that delayedAssignPrimary suspends for at least the tap delay, emits its press into the
 * interaction source and then stores it on the owner. It also checks that delayedAssignSecondary
 * then stores its own press without changing the primary one, and that both presses reach a
 * collector in order.
 */
package unnamed

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The tap delay comes from Android's ViewConfiguration.
@RunWith(RobolectricTestRunner::class)
class DelayedAssignCoroutineTest {
    @Test
    fun emitsAfterTheTapDelayAndThenStoresTheEvent() = runBlocking {
        val source = MutableInteractionSource()
        val seen = mutableListOf<Interaction>()
        // Started undispatched so the collector is subscribed before anything is emitted, because
        // an emission with no subscriber would not be seen.
        val collector = launch(start = CoroutineStart.UNDISPATCHED) { source.interactions.collect { seen += it } }
        val owner = EventOwner()
        val first = PressInteraction.Press(Offset.Zero)
        val second = PressInteraction.Press(Offset(1f, 1f))
        val start = System.nanoTime()

        source.delayedAssignPrimary(first, owner)
        // Elapsed nanoseconds divided by a million gives whole milliseconds, which must reach
        // eventDelayMillis.
        assertTrue((System.nanoTime() - start) / 1_000_000 >= eventDelayMillis)
        assertSame(first, owner.primaryEvent)
        assertNull(owner.secondaryEvent)
        source.delayedAssignSecondary(second, owner)
        assertSame(second, owner.secondaryEvent)
        assertSame(first, owner.primaryEvent)

        // Lets the collector run and take the second emission before it is cancelled.
        yield()
        collector.cancel()
        assertEquals(listOf(first, second), seen)
    }
}
