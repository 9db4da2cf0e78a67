// Stands in for the suspend lambdas of kotlinx.coroutines' debounce (FlowKt__DelayKt.debounceInternal) that R8 merged
// into one class, by kind: 16 the producer of the upstream values, 3 the emit on timeout, 6 the receive of the next value.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun ForwardTask(upstream: Flow<Any?>, completion: Continuation<*>?, kind: Byte): suspend ProducerScope<Any?>.() -> Unit =
    { upstream.collect { send(it ?: FlowSymbols.NULL) } }

fun EmitPendingTask(downstream: FlowCollector<Any?>, lastValue: Ref.ObjectRef<Any?>, completion: Continuation<*>?, kind: Byte): suspend () -> Unit =
    {
        downstream.emit(unbox(lastValue.element))
        lastValue.element = null
    }

fun ReceiveTask(lastValue: Ref.ObjectRef<Any?>, downstream: FlowCollector<Any?>, completion: Continuation<*>?, kind: Byte): suspend (ChannelResult<Any?>) -> Unit =
    { value ->
        value
            .onSuccess { lastValue.element = it }
            .onFailure {
                if (it != null) throw it
                if (lastValue.element != null) downstream.emit(unbox(lastValue.element))
                lastValue.element = FlowSymbols.DONE
            }
    }

private fun unbox(value: Any?): Any? = if (value === FlowSymbols.NULL) null else value
