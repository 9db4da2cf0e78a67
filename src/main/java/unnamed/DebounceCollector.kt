/*
 * Debounces a flow: values come from a producer channel, and one is passed downstream only after
 * 250 ms pass with no newer value.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalCoroutinesApi::class)
class DebounceCollector(
    val timeoutMillisSelector: (Any?) -> Long,
    val upstream: Flow<Any?>
) : suspend (CoroutineScope, FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, downstream: FlowCollector<Any?>) {
        // Values are forwarded through a rendezvous channel owned by a producer coroutine.
        val values = scope.produce(block = ForwardTask(upstream, null, 16))
        // Holds the pending value; Kotlin null means nothing pending, FlowSymbols.NULL stands for
        // a real null, and FlowSymbols.DONE ends the loop.
        val lastValue = Ref.ObjectRef<Any?>()
        while (lastValue.element !== FlowSymbols.DONE) {
            var timeoutMillis = 0L
            if (lastValue.element != null) {
                timeoutMillis = 250L
                require(timeoutMillis >= 0L) { "Debounce timeout should not be negative" }
                if (timeoutMillis == 0L) {
                    val pending = lastValue.element
                    downstream.emit(if (pending === FlowSymbols.NULL) null else pending)
                    lastValue.element = null
                }
            }
            select<Unit> {
                if (lastValue.element != null) {
                    onTimeout(timeoutMillis, EmitPendingTask(downstream, lastValue, null, 3))
                }
                values.onReceiveCatching(ReceiveTask(lastValue, downstream, null, 6))
            }
        }
    }
}
