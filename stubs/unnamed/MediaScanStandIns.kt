// Stands in for library internals the merged suspend blocks of MediaScanCoroutine reach: Compose foundation's drag
// delta and the scroll target whose dispatcher takes it (Offset packed in a Long, scaled by PackedVectors.scale),
// material3's private SnackbarDataImpl (its visuals and continuation), AndroidAccessibilityManager's private platform
// manager, an Animatable holder, an unidentified record store, and the Recomposer-running lambda WindowRecomposer
// launches (kind 2: runs until cancelled).
package unnamed

import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.AccessibilityManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

class DragDelta(val reversed: Boolean, val amount: Long)

fun interface DragDispatcher {
    fun dispatch(offset: Long, fromFling: Boolean)
}

class ScrollTarget(val dispatcher: DragDispatcher)

object PackedVectors {
    @JvmStatic fun scale(factor: Float, packed: Long): Long = (Offset(packed) * factor).packedValue
}

class SnackbarEntry(val visuals: SnackbarVisuals, val continuation: CancellableContinuation<SnackbarResult>)

class PlatformAccessibilityInfo(val manager: android.view.accessibility.AccessibilityManager) : AccessibilityManager {
    override fun calculateRecommendedTimeoutMillis(originalTimeoutMillis: Long, containsIcons: Boolean, containsText: Boolean, containsControls: Boolean): Long {
        if (originalTimeoutMillis >= Int.MAX_VALUE) return originalTimeoutMillis
        var flags = 0
        if (containsIcons) flags = flags or android.view.accessibility.AccessibilityManager.FLAG_CONTENT_ICONS
        if (containsText) flags = flags or android.view.accessibility.AccessibilityManager.FLAG_CONTENT_TEXT
        if (containsControls) flags = flags or android.view.accessibility.AccessibilityManager.FLAG_CONTENT_CONTROLS
        val recommended = manager.getRecommendedTimeoutMillis(originalTimeoutMillis.toInt(), flags)
        return if (recommended == Int.MAX_VALUE) Long.MAX_VALUE else recommended.toLong()
    }
}

class AnimationOwner(val animatable: Any)

class RecordBatch(val records: List<Any?>)

interface RecordStore {
    fun process(batch: RecordBatch): Any?
    fun keys(): Any?
}

class ContextTask(private val kind: Int, private val captured: Any?, private val label: Byte) : (CoroutineScope, Continuation<Any?>) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        val block: suspend () -> Any? = { if (kind == 2) awaitCancellation() else Unit }
        return (block as (Continuation<Any?>) -> Any?).invoke(continuation)
    }
}
