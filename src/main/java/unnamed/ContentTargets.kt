/*
 * What ContentLambda's restart and slot kinds call back into, and the photos screen's add-to-album step. The
 * composables that register ContentLambda kinds 3, 4, 6, 7, 11, 12 and 15 are not in the tree: the functions here show
 * what their arguments carry and nothing more (a label, a count, the caller's content, a button running its callback).
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import se.valredex.trove.photos.App

/** An album or folder entry by its label (ContentLambda kinds 2 and 3). */
class ItemLocation(@JvmField val label: String)

/** A photo reference a status watches (ContentLambda kinds 7 and 15). */
class PhotoRef(@JvmField val id: String)

/** The status of a service for one photo (ContentLambda kind 15). */
class ServiceStatus(@JvmField val ref: PhotoRef)

/** Lines of text (ContentLambda kind 8). */
class Lines(@JvmField val lines: List<String>)

/**
 * ContentLambda kind 15's two effects over a status (a suspend lambda of LaunchedEffect that completes at once: the
 * composables that fill a ServiceStatus are not in the tree).
 */
class StatusTask(@JvmField val status: ServiceStatus, continuation: Any?, @JvmField val kind: Byte) : (CoroutineScope, Any?) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Any?): Any? = Unit
}

/** ContentLambda kind 12's click: runs the callback, then notes in the state that it ran. */
class AppLambda(@JvmField val app: App, @JvmField val callback: () -> Any?, @JvmField val state: MutableState<Any?>, @JvmField val kind: Byte) : () -> Unit {
    override fun invoke() {
        callback()
        state.value = true
    }
}

object PhotoIds {
    @JvmField val actionLabel: @Composable RowScope.() -> Unit = { Text("OK") }
}

object ContentTargets {
    @JvmStatic @Composable
    fun locationList(location: ItemLocation, items: List<*>, onClick: () -> Unit) =
        TextButton(onClick) { Text("${location.label} · ${items.size}") }

    @JvmStatic @Composable
    fun resolverSection(onClick: () -> Unit, resolver: Any?, content: @Composable () -> Unit) = Column { content() }

    @JvmStatic @Composable
    fun callbackSection(first: (Any?) -> Any?, modifier: Modifier, second: (Any?) -> Any?) = Column(modifier) {}

    @JvmStatic @Composable
    fun refView(ref: PhotoRef, tag: StateLookup?, content: @Composable () -> Unit) = Column { Text(tag?.label ?: ref.id); content() }

    @JvmStatic @Composable
    fun linesSection(modifier: Modifier, lines: Lines, content: @Composable () -> Unit) =
        Column(modifier) { lines.lines.forEach { Text(it) }; content() }

    @JvmStatic @Composable
    fun captionedContent(caption: String, onClick: () -> Unit, content: @Composable () -> Unit) =
        Column { TextButton(onClick) { Text(caption) }; content() }

    /**
     * The photos screen's add-to-album step: the items become the albums screen's selection and the Albums tab opens,
     * where a tap on an album adds them (Trove copies at once, phone-only ones queued in pending_album).
     */
    @JvmStatic @Composable
    fun itemsDialog(state: PhotosScreenState, items: List<MediaItem>, onDismiss: () -> Unit, onDone: () -> Unit) {
        LaunchedEffect(items) {
            state.selection.value = items.map { it.id }.toSet()
            onDismiss()
            onDone()
            state.navigator.replace(AlbumsDestination)
        }
    }
}
