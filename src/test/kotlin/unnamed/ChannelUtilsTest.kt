/*
 * Checks two ChannelUtils helpers. scrollableModifier must build a modifier equal to Compose's
 * Modifier.scrollable with a null fling behaviour. scrollBy must drive a ScrollingLogic and return
 * the amount consumed as an Offset along that logic's axis.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ChannelUtilsTest {
    @Test
    fun scrollableModifierIsModifierScrollable() {
        val state = ScrollableState { it }
        val source = MutableInteractionSource()
        assertEquals(
            Modifier.scrollable(state, Orientation.Vertical, true, false, null, source),
            ChannelUtils.scrollableModifier(state, Orientation.Vertical, true, false, source)
        )
    }

    @Test
    fun scrollByScrollsAndReturnsWhatWasConsumedAlongTheAxis() = runBlocking {
        val half = ScrollingLogic(ScrollableState { it / 2 }, Orientation.Horizontal)
        // The state consumes half of what it is given, so 30 px horizontally gives back (15, 0).
        assertEquals(Offset(15f, 0f), ChannelUtils.scrollBy(half, Offset(30f, 0f).packedValue))
        var scrolled = 0f
        val all = ScrollingLogic(ScrollableState { scrolled += it; it }, Orientation.Vertical)
        // A state that consumes everything returns the full vertical -12 and adds it to scrolled.
        assertEquals(Offset(0f, -12f), ChannelUtils.scrollBy(all, Offset(0f, -12f).packedValue))
        assertEquals(-12f, scrolled)
    }
}
