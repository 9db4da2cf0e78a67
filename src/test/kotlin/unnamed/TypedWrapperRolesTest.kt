/*
 * TypedWrapper takes a payload and a second argument, 0 in every test here, and acts in whichever
 * role fits that payload: popup placement from an offset lambda, line items from a Collector, an
 * OkHttp callback over a continuation, or a snapping scroll from an animation spec. Each test
 * drives a wrapper only through that role's interface, and the tests share no state.
 */
package unnamed

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class TypedWrapperRolesTest {
    @Test
    fun popupIsPlacedBesideItsAnchorWithinTheWindow() {
        val provider: PopupPositionProvider = TypedWrapper({ IntOffset(5, 7) }, 0)
        fun at(left: Int, popupWidth: Int, direction: LayoutDirection) =
            provider.calculatePosition(IntRect(left, 20, left + 20, 40), IntSize(100, 200), direction, IntSize(popupWidth, 30))
        // The anchor is 20 by 20 with its top at 20, inside a 100 by 200 window. In Ltr, x is left
        // plus offset, 35 + 5 = 40, and y is top plus offset, 20 + 7 = 27. In Rtl, x is 35 + 5 −
        // 30 = 10.
        assertEquals(IntOffset(40, 27), at(35, 30, LayoutDirection.Ltr))
        assertEquals(IntOffset(10, 27), at(35, 30, LayoutDirection.Rtl))
        // At left 80, 85 + 30 would pass the 100-wide window, so x becomes 80 + 5 − 30 = 55. A
        // 120-wide popup fits neither way and is held at 0.
        assertEquals(IntOffset(55, 27), at(80, 30, LayoutDirection.Ltr))
        assertEquals(IntOffset(0, 27), at(35, 120, LayoutDirection.Ltr))
    }

    @Test
    fun lineItemsAreMadeFromTheBatchWithoutObservingIt() {
        val line = Batch { line -> listOf(Pair(line * 10, IntSize(4, 5)), Pair(line * 10 + 1, IntSize(6, 7))) }
        val state = mutableStateOf<Batch?>(line)
        val collector = Collector(state) { index, size, _, callback -> listOf(index, size, callback.counter.value, callback.line) }
        val reads = mutableListOf<Any>()
        // Records every snapshot read made while mapping, to prove the batch state is read without
        // being observed.
        val items = Snapshot.observe(readObserver = { reads += it }) { TypedWrapper(collector, 0).mapNodes(2) }
        assertEquals(listOf(listOf<Any>(20, IntSize(4, 5).packedValue, 1, 2), listOf<Any>(21, IntSize(6, 7).packedValue, 1, 2)), items)
        assertEquals(emptyList<Any>(), reads)
        state.value = null
        assertEquals(emptyList<Any>(), TypedWrapper(collector, 0).mapNodes(2))
        collector.frozen = true
        collector.frozenBatch = line
        assertEquals(2, TypedWrapper(collector, 0).mapNodes(0).size)
    }

    @Test
    fun callbackResumesTheWaitingCoroutine() = runBlocking {
        val response = Response.Builder().request(Request.Builder().url("http://localhost/").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK").build()
        // onResponse resumes the waiting coroutine with the same Response, and onFailure resumes
        // it with the exception.
        assertSame(response, suspendCancellableCoroutine { TypedWrapper(it, 0).onResponse(response) })
        val failure = runCatching { suspendCancellableCoroutine<Response> { TypedWrapper(it, 0).onFailure(IOException("refused")) } }
        assertEquals("refused", (failure.exceptionOrNull() as IOException).message)
    }

    @Test
    fun snappingAnimationScrollsToTheTargetOrStopsAtAWall() {
        // Each frame advances 16 ms, so the 100 ms linear tween ends in seven frames without real
        // time passing.
        val clock = object : MonotonicFrameClock {
            var now = 0L
            override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
                now += 16_000_000L
                return onFrame(now)
            }
        }
        fun run(wall: Float): Pair<Float, AnimationResult> {
            var scrolled = 0f
            val scope = object : ScrollScope {
                // Consumes no more than what is left before wall, as content does when it reaches
                // its edge.
                override fun scrollBy(pixels: Float): Float = minOf(pixels, wall - scrolled).also { scrolled += it }
            }
            val result = runBlocking(clock) { TypedWrapper(tween<Float>(100, easing = LinearEasing), 0).animate(scope, 100f, 0f) {} }
            return scrolled to result as AnimationResult
        }
        val (free, done) = run(1000f)
        assertEquals(100f, free, 0.01f)
        assertEquals(0f, done.remainingOffset, 0.01f)
        val (blocked, stopped) = run(30f)
        assertEquals(30f, blocked, 0.01f)
        // Scrolling stops at 30 when the wall is hit, and the unscrolled 100 − 30 = 70 is reported
        // as remaining.
        assertEquals(70f, stopped.remainingOffset, 0.01f)
    }
}
