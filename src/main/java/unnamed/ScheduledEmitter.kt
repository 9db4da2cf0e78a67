/*
 * Tags each value with this emitter's index, sends it to the channel, then yields to let other
 * coroutines run.
 */
package unnamed

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class ScheduledEmitter(
    val resultChannel: SendChannel<IndexedValue<Any?>>,
    val index: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val scheduled = IndexedValue(index, value)
        resultChannel.send(scheduled)
        yield()
    }
}
