/*
 * Runs ConditionalLaunchTask's press handler with a fake gesture and collects what it emits on an
 * interaction source. It must emit a Press at the tap position, then a Release if the gesture was
 * released or a Cancel if it was not, each pointing back at that same Press. Once the handler is
 * done, the EventOwner is expected to hold no primary event.
 */
package unnamed

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The tap delay comes from Android's ViewConfiguration.
@RunWith(RobolectricTestRunner::class)
class ConditionalLaunchTaskTest {
    private class Gesture(val released: Boolean) : PressGestureScope {
        override val density = 1f
        override val fontScale = 1f
        override suspend fun awaitRelease() {}
        override suspend fun tryAwaitRelease(): Boolean {
            // Gives its answer only after three times eventDelayMillis, long past that delay.
            delay(eventDelayMillis * 3)
            return released
        }
    }

    private fun interactions(released: Boolean): List<Interaction> = runBlocking {
        val source = MutableInteractionSource()
        val seen = mutableListOf<Interaction>()
        val owner = EventOwner()
        // UNDISPATCHED subscribes the collector before the handler runs. The source keeps no
        // replay, so an emission made before subscribing would be lost.
        val collector = launch(start = CoroutineStart.UNDISPATCHED) { source.interactions.collect { seen += it } }
        // coroutineScope returns only when everything the task launched in it has finished.
        coroutineScope { ConditionalLaunchTask(this, owner, source).invoke(Gesture(released), Offset(4f, 7f)) }
        // The yield lets the collector take the last emission before it is cancelled.
        yield()
        collector.cancel()
        assertNull(owner.primaryEvent)
        seen
    }

    @Test
    fun pressIsEmittedAndThenReleasedOrCancelled() {
        val released = interactions(true)
        assertEquals(Offset(4f, 7f), (released[0] as PressInteraction.Press).pressPosition)
        assertEquals(released[0], (released[1] as PressInteraction.Release).press)
        val cancelled = interactions(false)
        assertEquals(cancelled[0], (cancelled[1] as PressInteraction.Cancel).press)
    }
}
