/*
 * Checks that StackFrameKey equals by both numbers, that a null offset differs from a set one, and
 * that its hash and text match Compose's ComposeStackTraceFrame built from the same arguments.
 */
package unnamed

import androidx.compose.runtime.tooling.ComposeStackTraceFrame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

// StackFrameKey (Compose's ComposeStackTraceFrame with no source information): a value by group key and offset.
@OptIn(androidx.compose.runtime.tooling.ComposeToolingApi::class)
class StackFrameKeyTest {
    @Test fun framesCompareHashAndPrintByKeyAndOffset() {
        assertEquals(StackFrameKey(1, null, 2), StackFrameKey(1, null, 2))
        assertNotEquals(StackFrameKey(1, null, 2), StackFrameKey(1, null, 3))
        assertNotEquals(StackFrameKey(1, null, 2), StackFrameKey(1, null, null))
        // Compose's own frame is the reference that hashCode and toString must match.
        val real = ComposeStackTraceFrame(1, null, 2)
        assertEquals(real.hashCode(), StackFrameKey(1, null, 2).hashCode())
        assertEquals(real.toString(), StackFrameKey(1, null, 2).toString())
    }
}
