// Adapter: kotlin.coroutines.jvm.internal.SuspendLambda, which is internal to the Kotlin runtime;
// invokeSuspendRaw is its invokeSuspend, given the raw result (a value or a failure) as compiled lambdas get it.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

abstract class SuspendLambdaAdapter(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion) {
    abstract fun invokeSuspendRaw(o: Any?): Any?

    final override fun invokeSuspend(result: Result<Any?>): Any? = invokeSuspendRaw(result.value)
}
