/*
 * Waits eventDelayMillis, emits the event, and only then stores it on the owner as its primary or
 * secondary event.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import kotlinx.coroutines.delay

suspend fun MutableInteractionSource.delayedAssignPrimary(info: PressInteraction.Press, self: EventOwner) {
    delay(eventDelayMillis)
    emit(info)
    self.primaryEvent = info
}

suspend fun MutableInteractionSource.delayedAssignSecondary(info: PressInteraction.Press, self: EventOwner) {
    delay(eventDelayMillis)
    emit(info)
    self.secondaryEvent = info
}
