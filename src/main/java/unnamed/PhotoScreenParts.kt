/*
 * What the photos screen (PhotoComposablesKt.photosScreen) shows beyond its compiled code: the rows of its grid (a
 * month header before each month, then the tiles), the grid, the top bar (the selection and its actions, or the
 * screen's own buttons), the bottom bar and the effects it launches (the message as a snackbar, a backup run on entry,
 * bringing back into view the item the viewer showed) and the offer to free up space. The Java lambdas of
 * PhotoComposablesKt hand their values here.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import se.valredex.trove.photos.App

/** A month header of the grid ("LLLL yyyy") and its key. */
class HeaderItem(@JvmField val title: String, @JvmField val key: String)

/** A tile of the grid: the item and its index in the screen's item list. */
class PhotoItem(@JvmField val item: MediaItem, @JvmField val index: Int)

/** The items of one day, shown by PhotoComposablesKt.dayPhotosCard. */
class DayPhotos(@JvmField val title: String, @JvmField val items: List<MediaItem>)

/** A running action's line for the status card (ContentLambda kind 1); a ResultState also has its progress (0..1). */
open class OperationState(@JvmField val message: String)
class ResultState(message: String, @JvmField val progress: Float) : OperationState(message)

/** The fast scroller's thumb: down the rail by the progress shown (kind 1). */
class TrackDecorLambda(private val progress: Float, private val railPx: Float, private val kind: Byte) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset = IntOffset(0, (progress * railPx).roundToInt())
}

/** The fast scroller's month bubble: left of the track, level with the thumb. */
class ThumbLabelLambda(private val density: Density, private val progress: Float, private val railPx: Float) : (Density) -> IntOffset {
    override fun invoke(scope: Density): IntOffset = IntOffset(-with(density) { 40.dp.roundToPx() }, (progress * railPx).roundToInt())
}

object ColorUtils {
    /** The bottom content photosScreen shows when its caller gives none. */
    @JvmField val EMPTY_CONTENT: @Composable () -> Unit = {}
}

object PhotoScreenParts {
    /** Four columns; headers span a row; a tap opens a tile (while selecting: toggles it), a long press toggles it. */
    @OptIn(ExperimentalFoundationApi::class)
    @JvmStatic @Composable
    fun grid(
        listState: LazyGridState, rows: List<Any>, selection: Set<String>, onToggle: (MediaItem) -> Any?,
        onOpen: (MediaItem, Int) -> Any?, tile: @Composable (MediaItem, Boolean, Boolean, Modifier) -> Unit,
    ) {
        val selecting = selection.isNotEmpty()
        LazyVerticalGrid(GridCells.Fixed(COLUMNS), Modifier.fillMaxSize(), listState) {
            items(rows.size, span = { GridItemSpan(if (rows[it] is HeaderItem) maxLineSpan else 1) }) { i ->
                when (val row = rows[i]) {
                    is HeaderItem -> Text(row.title, Modifier.padding(horizontal = 12.dp, vertical = 8.dp), style = MaterialTheme.typography.titleSmall)
                    is PhotoItem -> tile(row.item, row.item.id in selection, selecting, Modifier.aspectRatio(1f).padding(1.dp).combinedClickable(
                        onLongClick = { onToggle(row.item) },
                        onClick = { if (selecting) onToggle(row.item) else onOpen(row.item, row.index) }))
                }
            }
        }
    }

    private const val COLUMNS = 4

    /** A tile's thumbnail size in pixels: a column's width. */
    @JvmStatic fun tilePx(scope: BoxWithConstraintsScope): Int = scope.constraints.maxWidth / COLUMNS

    @JvmStatic fun maxHeight(scope: BoxWithConstraintsScope): Float = scope.maxHeight.value

    /** The fast scroller's jump to a row. */
    @JvmStatic fun scroller(listState: LazyGridState, scope: CoroutineScope): (Int) -> Unit =
        { row -> scope.launch { listState.scrollToItem(row) } }

    @JvmStatic fun toggler(selection: MutableState<Set<String>>): (MediaItem) -> Unit =
        { selection.value = if (it.id in selection.value) selection.value - it.id else selection.value + it.id }

    @JvmStatic fun opener(onOpen: (MediaItem) -> Any?): (MediaItem, Int) -> Unit = { item, _ -> onOpen(item) }

    /** The item the viewer showed last, handed over once (the grid brings it into view). */
    @JvmStatic fun lastViewed(state: PhotosScreenState): () -> String? = { state.viewedItemId.also { state.viewedItemId = null } }

    /** Brings the item [lastViewed] names into view. */
    @JvmStatic suspend fun bringBack(lastViewed: () -> Any?, rows: List<Any>, listState: LazyGridState) {
        val id = lastViewed() ?: return
        val row = rows.indexOfFirst { it is PhotoItem && it.item.id == id }
        if (row >= 0) listState.scrollToItem(row)
    }

    /** The screen's message as a snackbar; cleared once it is gone, so the same text can come again. */
    @JvmStatic suspend fun showMessage(message: State<String?>, host: SnackbarHostState, state: PhotosScreenState) {
        val text = message.value ?: return
        host.showSnackbar(text)
        state.message.value = null
    }

    /** Entering the screen queues a backup run (a run already queued or running is kept). */
    @JvmStatic fun backupOnEntry(state: PhotosScreenState) = MediaHelper.enqueueBackup(state.getApplication<App>(), false)

    /**
     * The offer to free up space, shown after the low-storage notification was tapped or while storage is low, the
     * reminder on and not snoozed (PhotosWorkerFactory.notifyLowStorage's rule), on the status card: "Free up" removes
     * the phone copies safely in Trove and older than keep_days, batch by batch (MediaSaveCoroutine kind 1); "Not now"
     * snoozes the reminder for three days (SwitchTask kind 9).
     */
    @JvmStatic @Composable
    fun freeUpOffer(state: PhotosScreenState, context: Context) {
        val handler = LayoutHelpers.rememberActionHandler(state, context)
        val none = remember { mutableStateOf<OperationState?>(null) }
        @Suppress("UNCHECKED_CAST")
        val read = TaskContinuation(null, context, null, 7.toByte()) as suspend CoroutineScope.() -> Any?
        // The phone's free and total bytes (null: unreadable, no offer); then whether storage is low.
        val storage = produceState<StorageInfo?>(null) {
            value = withContext(Dispatchers.IO, read) as StorageInfo?
            if (value != null && withContext(Dispatchers.IO) { PhotosWorkerFactory.TYPE_NONE.notifyLowStorage(context, false) }) state.freeUpOffer.value = true
        }.value
        if (storage == null || !state.freeUpOffer.value) return
        val keepDays = (state.getApplication<App>().getSettings().delegate as SharedPreferences).getInt("keep_days", 30)
        val freeUp = {
            state.freeUpOffer.value = false
            handler.scope.launch {
                MediaSaveCoroutine(StorageCleaner { handler.freeUpSpace(it) }, keepDays, context, storage, MessageSink { state.pushTransient(it) }).invoke(this)
            }
        }
        val buttons = listOf("Free up" to freeUp, "Not now" to SwitchTask(context, storage, state.freeUpOffer, 9.toByte()))
        ContentLambda(buttons, "Storage is low. Remove from this phone the photos and videos older than $keepDays days that are safely in Trove?",
            none, 1.toByte()).invoke(currentComposer, 0)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic @Composable
    fun topBar(
        selected: List<MediaItem>, onClear: () -> Unit, onShare: () -> Unit, onSave: () -> Unit, onAddToAlbum: () -> Unit,
        onDelete: () -> Unit, onFolders: () -> Unit, onAccount: () -> Unit, onSettings: () -> Unit,
    ) {
        if (selected.isNotEmpty()) {
            TopAppBar(title = { Text("${selected.size} selected") },
                navigationIcon = { IconButton(onClear) { Icon(Icons.Filled.Close, "Clear selection") } },
                actions = {
                    IconButton(onShare) { Icon(Icons.Filled.Share, "Share") }
                    if (selected.any { it.local == null }) IconButton(onSave) { Icon(IconViews.saveToPhone(), "Save to phone") }
                    IconButton(onAddToAlbum) { Icon(Icons.Filled.Add, "Add to album") }
                    IconButton(onDelete) { Icon(Icons.Filled.Delete, "Delete") }
                })
        } else {
            TopAppBar(title = { Text("Photos") }, actions = {
                IconButton(onFolders) { Icon(Icons.Filled.List, "Phone folders") }
                IconButton(onAccount) { Icon(Icons.Filled.AccountCircle, "Account") }
                IconButton(onSettings) { Icon(Icons.Filled.Settings, "Settings") }
            })
        }
    }

    /** The caller's bottom content (the tabs), hidden while items are selected. */
    @JvmStatic @Composable
    fun bottomBar(show: Boolean, content: @Composable () -> Unit, selection: Set<String>) {
        if (show && selection.isEmpty()) content()
    }

    /** A day's card body: its title and how many items it has; a tap selects the day. */
    @JvmStatic @Composable
    fun dayCard(day: DayPhotos, index: Int, onSelect: (Int) -> Any?) {
        TextButtonRow("${day.title} · ${day.items.size}") { onSelect(index) }
    }

    @Composable
    private fun TextButtonRow(label: String, onClick: () -> Unit) =
        androidx.compose.material3.TextButton(onClick, Modifier.padding(4.dp)) { Text(label) }
}
