// Stands in for the types of TaskContinuation's kinds 0 to 2, which the tree leaves unidentified: a pending source whose
// snapshot a resolver turns into the result (kinds 1, 2), and a holder of the one running job whose new launch first
// cancels the previous one (kind 0).
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

interface PendingSource

class PendingSourceImpl(@JvmField var value: Any?) : PendingSource {
    fun snapshot(): Any? = value
}

fun interface UrlResolver {
    fun resolve(snapshot: Any?): Any?
}

class ActionHolder {
    @JvmField val jobRef = AtomicReference<Job?>(null)
}

class LaunchBlock(val job: Job?, val holder: ActionHolder, completion: Continuation<*>?, kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        job?.cancelAndJoin()
    }
}
