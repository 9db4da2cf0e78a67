/*
 * Tags each value with this emitter's index, sends it to the channel, then yields to let other
 * coroutines run.
 */
package unnamed

import kotlinx.coroutines.yield

class ScheduledEmitter(
    val delegate: UpdateChannel,
    val index: Int,
) : ValueCollector {
    override suspend fun emit(value: Any?) {
        val scheduled = IndexedUpdate(index, value)
        delegate.send(scheduled)
        yield()
    }
}
