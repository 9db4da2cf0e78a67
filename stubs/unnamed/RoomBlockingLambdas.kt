// Stands in for R8's lambda classes of Room's runBlockingUninterruptible (TaskContinuation kind 9): ActionRunner
// (kind 27) runs the block and completes the deferred with its outcome; WaitHolder (kind 9) awaits the deferred.
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.completeWith

class ActionRunner(
    val deferred: DeferredImpl,
    val block: suspend CoroutineScope.() -> Any?,
    completion: Continuation<*>?,
    kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        deferred.completeWith(runCatching { scope.block() })
    }
}

class WaitHolder(val deferred: DeferredImpl, completion: Continuation<*>?, kind: Byte) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = deferred.await()
}
