/*
 * Starts two short requests concurrently and checks they are served one after another. The second
 * is shown only once the first ends, each call returns how its own request ended, and no request
 * is active afterwards.
 */
package unnamed

import androidx.compose.material3.SnackbarResult
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

// MutexGuardedCache (material3 SnackbarHostState): one message at a time, each until it is dismissed or acted on.
class MutexGuardedCacheTest {
    @Test fun requestsWaitForTheShownOneAndEndWithItsResult() = runBlocking {
        val host = MutexGuardedCache()
        val first = async { host.requestShort("one") }
        val second = async { host.requestShort("two") }
        // Yields on runBlocking's single thread so the async requests can run until one of them is
        // published.
        while (host.activeRequest.value == null) yield()
        assertEquals("one", host.activeRequest.value!!.visuals.message)
        host.activeRequest.value!!.performAction()
        assertEquals(SnackbarResult.ActionPerformed, first.await())
        while (host.activeRequest.value == null) yield()
        assertEquals("two", host.activeRequest.value!!.visuals.message)
        host.activeRequest.value!!.dismiss()
        assertEquals(SnackbarResult.Dismissed, second.await())
        assertNull(host.activeRequest.value)
    }
}
