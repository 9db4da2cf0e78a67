/*
 * Checks ScopeCollectLambda: with its first flag true it passes a true value to the store block
 * and returns the block's result; with that flag false it returns null.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ScopeCollectLambdaTest {
    @Test
    fun handsTheStoreBlockToTheRunnerWhenEnabled() = runBlocking {
        // The block echoes its argument, so the result shows which value was passed in.
        val store: (Any?) -> Any? = { "animate=$it" }
        assertEquals("animate=true", ScopeCollectLambda(store, EnabledRunner(), true, true).invoke(this))
        assertNull(ScopeCollectLambda(store, EnabledRunner(), false, true).invoke(this))
    }
}
