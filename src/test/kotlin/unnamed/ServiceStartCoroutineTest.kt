/*
 * Checks ServiceStartCoroutine against a MediaServiceHost service. With token 0 it suspends until
 * the service's primary deferred completes and never runs the secondary block. With token 1 it
 * runs the secondary block once and returns.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ServiceStartCoroutineTest {
    @Test
    fun tokenZeroAwaitsThePrimaryJobOthersRunTheSecondary() = runBlocking {
        val primary = CompletableDeferred<Unit>()
        var runs = 0
        val host = MediaServiceHost(MediaServiceHost.Service(primary) { runs++ })

        // UNDISPATCHED runs the call up to its first suspension before launch returns, so the
        // `isCompleted` false below proves it waits on the primary.
        val waiting = launch(start = CoroutineStart.UNDISPATCHED) { ServiceStartCoroutine(host, 0).invoke() }
        assertFalse(waiting.isCompleted)
        primary.complete(Unit)
        waiting.join()
        // Awaiting the primary did not touch the counter.
        assertEquals(0, runs)

        ServiceStartCoroutine(host, 1).invoke()
        assertEquals(1, runs)
        assertTrue(waiting.isCompleted)
    }
}
