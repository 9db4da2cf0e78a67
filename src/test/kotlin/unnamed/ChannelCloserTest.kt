/*
 * ChannelCloser.close signals only a receiver that is already waiting. A close with nobody waiting
 * leaves nothing to receive; a close after a pending receive wakes it with Unit.
 */
package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ChannelCloserTest {
    @Test
    fun closeSignalsOnlyAReceiverThatIsWaiting() = runBlocking {
        val closer = ChannelCloser(CloserSource())
        @Suppress("UNCHECKED_CAST")
        val channel = closer.channel as Channel<Unit>
        closer.close()
        assertTrue(channel.tryReceive().isFailure)
        // UNDISPATCHED runs receive up to its suspension at once, so the receiver is already
        // waiting when the second close comes.
        val signal = async(start = CoroutineStart.UNDISPATCHED) { channel.receive() }
        closer.close()
        assertEquals(Unit, signal.await())
    }
}
