/*
 * Reads the defaultSpec composition local inside compositions hosted by ComposeHost: a provided
 * value is read back, and a read with no provider fails with a named error.
 */
package unnamed

import androidx.compose.runtime.CompositionLocalProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultSpecsTest {
    /**
     * Closes every host the test opened, so none outlives it.
     */
    @After
    fun close() = ComposeHost.closeAll()

    @Test
    fun aProvidedSpecIsReadBackAndAnUnprovidedReadFails() {
        val read = mutableListOf<Any?>()
        ComposeHost {
            CompositionLocalProvider(DefaultSpecs.defaultSpec provides "spec") { read += DefaultSpecs.defaultSpec.current }
        }
        assertEquals(listOf<Any?>("spec"), read)

        // The failure may be wrapped, so the whole cause chain is searched for the message.
        val failure = runCatching { ComposeHost { read += DefaultSpecs.defaultSpec.current } }.exceptionOrNull()
        assertTrue(generateSequence(failure) { it.cause }.any { it.message == "CompositionLocal defaultSpec not present" })
    }
}
