/*
 * Waits eventDelayMillis, emits the event, and only then stores it on the owner as its primary or
 * secondary event.
 */
package unnamed

import kotlinx.coroutines.delay

suspend fun EventSink.delayedAssignPrimary(info: PendingEvent, self: EventOwner) {
    delay(eventDelayMillis)
    emit(info)
    self.primaryEvent = info
}

suspend fun EventSink.delayedAssignSecondary(info: PendingEvent, self: EventOwner) {
    delay(eventDelayMillis)
    emit(info)
    self.secondaryEvent = info
}
