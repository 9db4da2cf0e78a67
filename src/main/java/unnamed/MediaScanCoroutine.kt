/*
 * Runs one of a dozen short suspend actions chosen by kind. Each branch casts first, second, flag
 * or the invoke argument to the types it expects, so a mismatched kind throws ClassCastException.
 * Most branches return Unit, but the store, loader and repository branches return their call's
 * result.
 */
package unnamed

import android.media.MediaScannerConnection
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.AccessibilityManager
import androidx.compose.ui.platform.compositionContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import se.valredex.trove.photos.App
import se.valredex.trove.photos.data.TroveDocumentsProvider
import kotlin.coroutines.resume

/**
 * Several small suspend blocks sharing one class; [kind] selects the block that [invoke] runs.
 */
class MediaScanCoroutine(
    val first: Any?,
    val second: Any?,
    val flag: Boolean,
    val kind: Byte,
) : suspend (Any?) -> Any? {
    /**
     * Both secondary constructors set flag to false, and the two-argument one also leaves first
     * null.
     */
    constructor(first: Any?, second: Any?, kind: Byte) : this(first, second, false, kind)

    constructor(second: Any?, kind: Byte) : this(null, second, false, kind)

    override suspend fun invoke(argument: Any?): Any? {
        return when (kind.toInt()) {
            0 -> {
                val app = first as App
                val path = second as String
                // Suspends until the scanner's callback fires for the single path. The callback's
                // arguments are ignored, so any completion resumes.
                suspendCancellableCoroutine<Unit> { continuation ->
                    MediaScannerConnection.scanFile(app, arrayOf(path), null) { _, _ ->
                        continuation.resume(Unit)
                    }
                }
                Unit
            }
            1 -> {
                val drag = first as DragDelta
                // A reversed drag scales the amount by -1, so an amount of 12 is dispatched as
                // -12.
                val direction = if (drag.reversed) -1.0f else 1.0f
                val dispatcher = (second as ScrollTarget).dispatcher
                val offset = PackedVectors.scale(direction, drag.amount)
                dispatcher.dispatch(offset, false)
                Unit
            }
            2 -> {
                val app = first as App
                // The new value is written before applySettings runs, so it sees the change.
                app.getSettings().set((second as ToggleOption).key, if (flag) ToggleState.ON else ToggleState.OFF)
                app.applySettings()
                Unit
            }
            3 -> {
                // A null entry ends the branch at once with Unit.
                val entry = first as SnackbarEntry? ?: return Unit
                // The base timeout is chosen by the duration's ordinal: 4 s, 10 s, or indefinite
                // for the third.
                val baseTimeout = when (entry.visuals.duration.ordinal) {
                    0 -> 4000L
                    1 -> 10000L
                    2 -> Long.MAX_VALUE
                    else -> throw NoWhenBranchMatchedException()
                }
                val accessibility = second as AccessibilityManager?
                val timeout = if (accessibility != null) {
                    val platform = accessibility as PlatformAccessibilityInfo
                    // Only timeouts that fit in an Int go to the accessibility manager, so an
                    // indefinite Long.MAX_VALUE is kept as is.
                    if (baseTimeout < Int.MAX_VALUE) {
                        // 3: the content holds icons and text
                        val recommended = platform.manager.getRecommendedTimeoutMillis(baseTimeout.toInt(), 3)
                        // A recommendation of Int.MAX_VALUE maps back to Long.MAX_VALUE, so an
                        // indefinite entry never becomes a wait of about 24.8 days.
                        if (recommended != Int.MAX_VALUE) recommended.toLong() else Long.MAX_VALUE
                    } else {
                        baseTimeout
                    }
                } else {
                    baseTimeout
                }
                delay(timeout)
                val continuation = entry.continuation
                // The entry may already have been resumed elsewhere, and a second resume would
                // throw, so it only resumes while still active.
                if (continuation.isActive) {
                    continuation.resume(SnackbarResult.Dismissed)
                }
                Unit
            }
            4 -> {
                val animator = (first as AnimationOwner).animatable as Animatable<Float, AnimationVector1D>
                animator.animateTo(0.0f, second as AnimationSpec<Float>)
                Unit
            }
            5 -> (second as RecordStore).process(argument as RecordBatch)
            6 -> {
                (first as RecordStore).keys()
                Unit
            }
            7 -> {
                // The paths go out as one JSON object holding a "paths" array.
                val json = JSONObject().put("paths", JSONArray(first as List<*>)).toString()
                val body = json.toRequestBody(WebDavClient.JSON_TYPE)
                val builder = Request.Builder()
                val client = second as WebDavClient
                builder.url(client.baseUrl + "/api/favorites")
                // A true flag adds the paths as favorites with POST, and false removes them with
                // DELETE, using the same body.
                if (flag) {
                    builder.method("POST", body)
                } else {
                    builder.method("DELETE", body)
                }
                // The response is closed straight away and its body is never read.
                client.execute(builder.build()).close()
                Unit
            }
            8 -> MediaLoader.shared.load((first as TroveDocumentsProvider).requireApp(), second as MediaQuery)
            9 -> Repositories.forApp((first as TroveDocumentsProvider).requireApp()).fetch(second as DocumentKey)
            10 -> {
                (second as FlowCollector<Any?>).emit(argument)
                Unit
            }
            else -> {
                val session = first as Recomposer
                val view = second as View
                // The finally block runs even when the task throws or is cancelled.
                try {
                    @Suppress("UNCHECKED_CAST")
                    withContext(session.effectCoroutineContext, ContextTask(2, null, 0.toByte()) as suspend CoroutineScope.() -> Any?)
                } finally {
                    // drop the view's tag only while it still points at this session
                    if (view.compositionContext === session) {
                        view.setTag(androidx.compose.ui.R.id.androidx_compose_ui_view_composition_context, null)
                    }
                }
                Unit
            }
        }
    }
}
