/*
 * Implements a three-argument suspend function as a hand-written state machine. The method invoke
 * builds a fresh task from its arguments and calls invokeSuspendRaw, whose first run executes the
 * body and whose later runs only handle the resumed value. The started flag separates those two
 * paths and is set before the call that may suspend, so resumption never runs the body twice.
 */
package unnamed

import androidx.work.impl.constraints.ConstraintsState
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspend lambda with two behaviours selected by [kind]: kind 0 runs the action held in [payload]
 * on the value held by [receiver]; kind 1 emits to the collector in [receiver] the first of the
 * values in [payload] that differs from the default, or the default itself.
 */
class SuspendingWorkTask : SuspendLambdaAdapter, Function3<Any?, Any?, Any?, Any?> {
    /**
     * Stays false until the body has run once; when it is true, invokeSuspendRaw treats its
     * argument as a resumed result.
     */
    @JvmField
    var started: Boolean = false

    @JvmField
    val kind: Byte

    @JvmField
    var receiver: Any? = null

    @JvmField
    var payload: Serializable? = null

    /**
     * The kind 0 task has arity 3, and its source and action are fixed at construction.
     */
    constructor(source: ActionArgumentHolder, action: SuspendAction, continuation: Continuation<Any?>?) : super(3, continuation) {
        kind = 0
        receiver = source
        payload = action
    }

    /**
     * The kind 1 task leaves receiver and payload null until invoke fills them in from its arguments.
     */
    constructor(arity: Int, continuation: Continuation<Any?>?) : super(arity, continuation) {
        kind = 1
    }

    /**
     * Kind 0 ignores o and o1 and copies this task's own source and action into the new task. Kind
     * 1 takes the collector from o and the value array from o1.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val unit = Unit
        when (kind.toInt()) {
            0 -> {
                val continuation = o2 as Continuation<Any?>
                return SuspendingWorkTask(receiver as ActionArgumentHolder, payload as SuspendAction, continuation).invokeSuspendRaw(unit)
            }
            else -> {
                val continuation = o2 as Continuation<Any?>
                val task = SuspendingWorkTask(3, continuation)
                task.receiver = o as FlowCollector<Any?>
                task.payload = o1 as Array<*>
                return task.invokeSuspendRaw(unit)
            }
        }
    }

    override fun invokeSuspendRaw(o: Any?): Any? {
        var result: Any? = Unit
        val suspended = COROUTINE_SUSPENDED
        var found: ConstraintsState? = null
        when (kind.toInt()) {
            0 -> {
                val resumed = started
                if (resumed) {
                    if (resumed) {
                        ResultChecks.throwOnFailure(o)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    val target = (receiver as ActionArgumentHolder).value
                    val action = payload as SuspendAction
                    // Setting started before the action call means that a suspend-then-resume
                    // re-enters invokeSuspendRaw on the resumed branch.
                    started = true
                    if (suspend { action.run(target) }.startCoroutineUninterceptedOrReturn(this) == suspended) {
                        result = suspended
                    }
                }
                return result
            }
            else -> {
                val resumed = started
                if (!resumed) {
                    ResultChecks.throwOnFailure(o)
                    val collector = receiver as FlowCollector<Any?>
                    val values = payload as Array<ConstraintsState>
                    var fallback: ConstraintsState
                    // The scan stops at the first value that is not equal to ConstraintsMet. An
                    // empty or all-default array emits ConstraintsMet; for example, [default, x, y]
                    // emits x.
                    var index = 0
                    while (true) {
                        fallback = ConstraintsState.ConstraintsMet
                        if (index >= values.size) {
                            break
                        }
                        val value = values[index]
                        if (!Intrinsics.areEqual(value, fallback)) {
                            found = value
                            break
                        }
                        index++
                    }
                    val chosen = found ?: fallback
                    // The task is marked started before emitting, for the same resume reason as in
                    // kind 0.
                    started = true
                    if (suspend { collector.emit(chosen) }.startCoroutineUninterceptedOrReturn(this) == suspended) {
                        result = suspended
                    }
                    return result
                }
                // On resumption nothing is emitted again; the call only passes o to
                // ResultChecks.throwOnFailure and returns the unit result.
                if (resumed) {
                    ResultChecks.throwOnFailure(o)
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result = null
                }
                return result
            }
        }
    }
}
