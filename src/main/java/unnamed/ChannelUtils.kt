/*
 * Shared helpers: fixed default instances, a factory for a scrollable modifier, and a scroll by a
 * packed delta that returns what was consumed as an offset.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

object ChannelUtils {
    val emptyLoader: DoubleCache = DoubleCache()
    val defaultScope: DefaultScope = DefaultScope(1)
    val nullSink: NullSink = NullSink(1)

    fun scrollableModifier(
        state: ScrollableState,
        orientation: Orientation,
        enabled: Boolean,
        reversed: Boolean,
        interactionSource: MutableInteractionSource
    ): Modifier =
        Modifier.scrollable(state, orientation, enabled, reversed, null, interactionSource)

    /**
     * The delta task runs at default priority and is given a float ref it can fill; toOffset then
     * turns that amount into the returned offset.
     */
    suspend fun scrollBy(scrollingLogic: ScrollingLogic, value: Long): Offset {
        val consumed = Ref.FloatRef()
        scrollingLogic.scroll(MutatePriority.Default, ApplyDeltaTask(scrollingLogic, value, consumed, null))
        return Offset(scrollingLogic.toOffset(consumed.element))
    }
}
