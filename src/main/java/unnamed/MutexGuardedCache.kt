/*
 * Serializes requests: the mutex lets one run at a time, and activeRequest publishes its key with
 * the continuation so another party can finish it.
 */
package unnamed

import androidx.compose.material3.SnackbarDuration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MutexGuardedCache {
    val mutex = Mutex()
    val activeRequest = MutableStateFlow<ResultHandler?>(null)

    suspend fun requestShort(text: String): Any? = requestLocked(RequestKey(text, SnackbarDuration.Short))

    suspend fun requestLocked(key: RequestKey): Any? = mutex.withLock {
        try {
            val result = suspendCancellableCoroutine<Any?> { cont ->
                activeRequest.value = ResultHandler(key, cont)
            }
            // Cleared on both paths, so a finished or failed request is never left published.
            activeRequest.value = null
            result
        } catch (e: Throwable) {
            activeRequest.value = null
            throw e
        }
    }
}
