/*
 * Runs one of six flow-collector behaviours, chosen by the entry byte, over three untyped slots
 * whose meaning depends on that byte. The two-argument constructor always picks 5, which hands
 * each value to withContextUndispatched together with the context, threadContextElements(context)
 * and a wrapped collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.util.ArrayList
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.launch

class SubscriptionCoroutine : FlowCollector<Any?> {
    /**
     * Selects the branch in emit; any value outside 0..4 takes the else branch.
     */
    val entry: Byte
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(collector: FlowCollector<Any?>, context: CoroutineContext) {
        entry = 5
        first = context
        second = threadContextElements(context)
        third = collector::emit
    }

    override suspend fun emit(value: Any?) {
        when (entry.toInt()) {
            0 -> {
                // cancel and wait for the previous job before launching the next one
                val jobRef = first as Ref.ObjectRef<Any?>
                val previous = jobRef.element as Job?
                if (previous != null) {
                    previous.cancel(ChildCancelledException())
                    previous.join()
                }
                val scope = second as CoroutineScope
                // The new job is stored back in jobRef.element so that the next value can cancel it.
                jobRef.element = scope.launch(EmptyCoroutineContext, CoroutineStart.UNDISPATCHED, transformLatestChild(third as suspend (Any?, Any?) -> Any?, value, scope, null, 1.toByte()))
            }
            1 -> {
                val enabled = value as Boolean
                val state = second as PredicateInputs
                (first as MutableState<Boolean>).value =
                        if (enabled) {
                            ((third as State<*>).value as suspend (Any?, Any?) -> Any?)(state.currentValue(), state.otherState.value) as Boolean
                        } else {
                            false
                        }
            }
            2 -> {
                val interaction = value as Interaction
                val interactions = first as ArrayList<Interaction>
                // Start interactions are added, while end and cancel interactions remove the start
                // they reference through enter, focus or press; any other type leaves the list unchanged.
                when (interaction) {
                    is HoverInteraction.Enter -> interactions.add(interaction)
                    is HoverInteraction.Exit -> interactions.remove(interaction.enter)
                    is FocusInteraction.Focus -> interactions.add(interaction)
                    is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
                    is PressInteraction.Press -> interactions.add(interaction)
                    is PressInteraction.Release -> interactions.remove(interaction.press)
                    is PressInteraction.Cancel -> interactions.remove(interaction.press)
                }
                // The newest remaining interaction, or null when the list is empty, goes to a
                // newly launched coroutine; no earlier launch is cancelled here.
                val last = interactions.lastOrNull()
                (second as CoroutineScope).launch(EmptyCoroutineContext, CoroutineStart.DEFAULT, elevationAnimation(third as FloatingActionButtonElevationAnimatable, last, null, 15.toByte()))
            }
            3 -> {
                // drops values while the predicate holds, then forwards everything
                val downstream = second as FlowCollector<Any?>
                val passed = first as Ref.BooleanRef
                // Once element is set it is never reset, so later values skip the predicate.
                if (passed.element) {
                    downstream.emit(value)
                } else if (!((third as suspend (Any?) -> Any?)(value) as Boolean)) {
                    passed.element = true
                    downstream.emit(value)
                }
            }
            4 -> {
                val downstream = first as FlowCollector<Any?>
                val result = bo3.D(second as EnabledRunner, third as ln3, true)
                downstream.emit(result)
            }
            else -> withContextUndispatched(first as CoroutineContext, value, second as Any, third as suspend (Any?) -> Unit)
        }
    }

    constructor(first: Any?, second: Any?, third: Any?, entry: Byte) {
        this.entry = entry
        this.first = first
        this.second = second
        this.third = third
    }
}
