// Stand-ins and facades for the viewer (MediaScreens): foundation's DefaultPagerState (internal) and its remember
// factory, HorizontalPager (mangled by Dp), the window insets holder the compiled code read (internal), boxed
// IntSize/Offset values (Java can't box value classes) and detectTransformGestures' loop (its
// Offset arguments are boxed value classes; at 1x it leaves one-finger drags to the pager).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.AndroidWindowInsets
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.unit.dp
import java.util.WeakHashMap
import kotlin.math.abs

/** foundation's DefaultPagerState: a pager state whose page count is read through a replaceable lambda. */
class PagerStateImpl(currentPage: Int, currentPageOffsetFraction: Float, updatedPageCount: () -> Int) :
    PagerState(currentPage, currentPageOffsetFraction) {
    @JvmField val pageCountState = mutableStateOf(updatedPageCount)

    override val pageCount: Int get() = pageCountState.value.invoke()

    fun currentPage(): Int = currentPage

    companion object {
        /** Saves the page, its offset and the page count; a restored state counts that many pages until it is given the list's. */
        @JvmField val saver: Saver<PagerStateImpl, Any> = listSaver(
            save = { listOf(it.currentPage, it.currentPageOffsetFraction.coerceIn(-0.5f, 0.5f), it.pageCount) },
            restore = { PagerStateImpl(it[0] as Int, it[1] as Float) { it[2] as Int } })
    }
}

/** The init lambda of rememberPagerState(initialPage, 0f, pageCount). */
class PagerStateFactory(private val initialPage: Int, private val pageCount: () -> Int) : () -> PagerStateImpl {
    override fun invoke() = PagerStateImpl(initialPage, 0f, pageCount)
}

/** The window insets the compiled code read from foundation's (internal) WindowInsetsHolder. */
class SystemInsets internal constructor(holder: WindowInsetsHolder) {
    @JvmField val navigationBars: WindowInsets = holder.navigationBars
    @JvmField val systemBars = InsetsSource(holder.systemBars)
    @JvmField val displayCutout = InsetsSource(holder.displayCutout)
}

/** One kind of inset as foundation's AndroidWindowInsets, whose current pixel insets are internal. */
class InsetsSource internal constructor(private val insets: AndroidWindowInsets) {
    fun current(): androidx.core.graphics.Insets = insets.insets
}

/** WindowInsetsHolder's (private) map of holders per view; the compiled code only read it. */
object InsetsHolder {
    @JvmField val instances = WeakHashMap<Any, Any>()
}

object ActivitySettingsGrid {
    /** rememberSaveable(inputs, saver, init) (Java can't tell it from the MutableState overload). */
    @JvmStatic @Composable
    fun <T : Any> rememberSaveable(inputs: Array<Any?>, saver: Saver<T, out Any>, init: () -> T): T =
        androidx.compose.runtime.saveable.rememberSaveable(*inputs, saver = saver, init = init)

    @JvmStatic @Composable
    fun insets(): SystemInsets = SystemInsets(WindowInsetsHolder.current())

    /** HorizontalPager in the order R8 left its call (no page spacing and no scroll switch); null takes the default. */
    @JvmStatic @Composable
    fun horizontalPager(
        state: PagerState, modifier: Modifier?, contentPadding: PaddingValues?, pageSize: PageSize?, beyondViewportPageCount: Int,
        verticalAlignment: Alignment.Vertical?, flingBehavior: TargetedFlingBehavior?, reverseLayout: Boolean, key: ((Int) -> Any)?,
        pageNestedScrollConnection: NestedScrollConnection?, snapPosition: SnapPosition?, overscrollEffect: OverscrollEffect?, content: Any
    ) = HorizontalPager(state, modifier ?: Modifier, contentPadding ?: PaddingValues(0.dp), pageSize ?: PageSize.Fill, beyondViewportPageCount,
        0.dp, verticalAlignment ?: Alignment.CenterVertically, flingBehavior ?: PagerDefaults.flingBehavior(state), true, reverseLayout, key,
        pageNestedScrollConnection ?: PagerDefaults.pageNestedScrollConnection(state, androidx.compose.foundation.gestures.Orientation.Horizontal),
        snapPosition ?: SnapPosition.Start, overscrollEffect ?: rememberOverscrollEffect(), erased<@Composable PagerScope.(Int) -> Unit>(content))
}

// An erased cast: Kotlin's checked cast to a function type takes a compiled composable lambda for its first arity only.
private fun <T> erased(content: Any?): T = content as T

/** A boxed IntSize (width in the high word, height in the low word). */
data class SizeBox(@JvmField val packed: Long)

/** A boxed Offset (x and y as float bits in the high and low words). */
data class OffsetBox(@JvmField val packed: Long)

object ViewerGestures {
    /**
     * detectTransformGestures' loop, handing on the pan as a packed Offset and the zoom factor; at [scale] 1 a
     * one-finger drag has nothing to pan and is left unconsumed (to the pager).
     */
    @JvmStatic suspend fun detectTransform(scope: PointerInputScope, scale: FloatState, onGesture: (Long, Float) -> Unit) =
        scope.awaitEachGesture {
            var zoom = 1f
            var pan = Offset.Zero
            var pastSlop = false
            awaitFirstDown(requireUnconsumed = false)
            do {
                val event = awaitPointerEvent()
                val canceled = event.changes.any { it.isConsumed }
                if (!canceled && (event.changes.count { it.pressed } > 1 || scale.floatValue > 1f)) {
                    val zoomChange = event.calculateZoom()
                    val panChange = event.calculatePan()
                    if (!pastSlop) {
                        zoom *= zoomChange
                        pan += panChange
                        val slop = viewConfiguration.touchSlop
                        pastSlop = abs(1 - zoom) * event.calculateCentroidSize(useCurrent = false) > slop || pan.getDistance() > slop
                    }
                    if (pastSlop) {
                        if (zoomChange != 1f || panChange != Offset.Zero) onGesture(panChange.packedValue, zoomChange)
                        event.changes.forEach { if (it.positionChanged()) it.consume() }
                    }
                }
            } while (!canceled && event.changes.any { it.pressed })
        }
}
