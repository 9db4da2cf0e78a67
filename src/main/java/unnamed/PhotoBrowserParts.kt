/*
 * The pieces PhotoBrowserComposables hands its screens: the composable slots (top bars, bodies, dialog parts), the
 * effects that load albums and the filters' knowledge, the actions of its menus and dialogs, the comparators of its
 * groups and the restart lambdas that call a screen again. The slots are compiled composable lambdas, so the Java
 * screens can pass them to Scaffold and AlertDialog and remember them like their own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)

package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import coil3.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import se.valredex.trove.photos.App
import java.util.WeakHashMap
import kotlin.coroutines.Continuation

// A compiled composable lambda is the FunctionN the Java screens take (Composer and $changed last). The casts are
// erased: Kotlin's checked cast to a function type takes a composable lambda (every FunctionN) for its first arity only.
// The screens remember these slots in lambdas of their own and hand in new ones when what they captured changes, so
// the body runs forced: its own restart group would otherwise skip, seeing the same outer lambda.
private fun <T> erased(value: Any): T = value as T
private fun slot(body: @Composable () -> Unit): Function2<Composer, Int, Unit> {
    val f: Function2<Composer, Int, Any?> = erased(body)
    return { composer, changed -> f(composer, changed or 1) }
}
private fun paddedSlot(body: @Composable (PaddingValues) -> Unit): Function3<PaddingValues, Composer, Int, Unit> {
    val f: Function3<PaddingValues, Composer, Int, Any?> = erased(body)
    return { padding, composer, changed -> f(padding, composer, changed or 1) }
}
private fun effect(block: suspend CoroutineScope.() -> Unit): Function2<CoroutineScope, Continuation<Unit>, Any?> = erased(block)

private fun message(e: Exception) = e.message ?: e.toString()

/** The static slots of the screens: menu labels, the album dialog's title and the explore screen's top bar. */
object ComposableLambdas {
    @JvmField val primaryItemText = slot { Text("Select all") }
    @JvmField val handlerItemText = slot { Text("Delete") }
    @JvmField val remoteItemText = slot { Text("Save to phone") }
    @JvmField val secondaryItemText = slot { Text("Share") }
    @JvmField val dialogText = slot { Text("Album") }
    @JvmField val sectionsTopBar = slot { TopAppBar(title = { Text("Explore") }) }
}

@Composable
private fun BackBar(title: String, onBack: () -> Unit, actions: @Composable () -> Unit = {}) = TopAppBar(
    title = { Text(title) },
    navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
    actions = { actions() },
)

/** The top bar of the albums (kind 6) and phone folders (kind 2) screens: a title and the back button. */
class ClickContent(onBack: () -> Unit, kind: Byte) :
    Function2<Composer, Int, Unit> by slot({ BackBar(if (kind.toInt() == 6) "Albums" else "Phone folders", onBack) })

/** A label (kinds 3 and 4). */
class TextContent(text: String, kind: Byte) : Function2<Composer, Int, Unit> by slot({ Text(text) })

/** An icon without a description (kind 1). */
class IconContent(icon: ImageVector, kind: Byte) : Function2<Composer, Int, Unit> by slot({ Icon(icon, null) })

// ---- Albums ----

/** What the album dialog confirms: deleting the album (items null) or adding these items to it. */
class PhotoUpdate(@JvmField val album: Album, @JvmField val items: List<MediaItem>?)

/** DELETE /api/albums/{id}: the album goes, its photos stay. */
fun WebDavClient.deleteAlbum(id: Long) {
    execute(Request.Builder().url("$baseUrl/api/albums/$id").delete().build()).close()
}

/** GET /api/albums. */
fun WebDavClient.albums(): List<Album> = ApiFetchContinuation(this, null, 0.toByte()).invokeSuspend(Unit) as List<Album>

private fun client(app: App): WebDavClient = app.sessionState.value as WebDavClient? ?: error("Not signed in")

/** Loads the albums into places; a failure's message goes to pending (null: loaded). The album acted on is dropped. */
class LoadPlacesEffect(app: App, places: MutableState<Any?>, pending: MutableState<Any?>, selected: MutableState<Any?>, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> by effect({
        try {
            places.value = withContext(Dispatchers.IO) { client(app).albums() }
            pending.value = null
        } catch (e: Exception) {
            pending.value = message(e)
        }
        selected.value = null
    })

/**
 * Adds items to an album without moving them: Trove items not yet in it go out in one call, phone-only items wait
 * in pending_album (move 0) until their upload, when the album sync adds them.
 */
fun addToAlbum(app: App, client: WebDavClient, album: Album, items: List<MediaItem>) {
    val remotes = items.mapNotNull { it.remote }.filter { it.id !in album.ids && !album.isInFolder(it) }
    if (remotes.isNotEmpty()) client.addToAlbum(remotes.map { it.path }, album.id)
    val db = app.database.writableDatabase
    for (item in items) {
        val local = item.local
        if (item.remote == null && local != null) {
            val values = ContentValues()
            values.put("local_id", local.id)
            values.put("album_id", album.id)
            values.put("move", 0)
            db.insertWithOnConflict("pending_album", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }
}

/** Creates an album: POST /api/albums {"name"}. */
suspend fun createAlbum(app: App, state: PhotosScreenState, name: String) {
    try {
        withContext(Dispatchers.IO) { CloudApiCall(client(app), name, null, 0.toByte()).invokeSuspend(Unit) }
    } catch (e: Exception) {
        state.pushTransient(message(e))
    }
}

/** The albums: create one, delete one, open one, or (with items selected in the grid) add them to the one tapped. */
class MainContent(
    scope: CoroutineScope, state: PhotosScreenState, handler: Any?, selected: MutableState<Any?>, pending: MutableState<Any?>,
    reload: MutableState<Any?>, update: MutableState<Any?>, places: MutableState<Any?>, context: Context, app: App,
) : Function3<PaddingValues, Composer, Int, Unit> by paddedSlot({ padding ->
    val chosen by state.selection.collectAsState()
    val items by state.items.collectAsState()
    var name by remember { mutableStateOf("") }
    LazyColumn(Modifier.padding(padding).fillMaxSize()) {
        item {
            Row(Modifier.padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(name, { name = it }, Modifier.weight(1f), label = { Text("New album") }, singleLine = true)
                TextButton(enabled = name.isNotBlank(), onClick = {
                    val newName = name.trim()
                    scope.launch {
                        createAlbum(app, state, newName)
                        name = ""
                        reload.value = (reload.value as Int) + 1
                    }
                }) { Text("Create") }
            }
        }
        (pending.value as String?)?.let { item { Text(it, Modifier.padding(16.dp)) } }
        if (chosen.isNotEmpty()) item { Text("Tap an album to add the ${chosen.size} selected", Modifier.padding(16.dp)) }
        items(places.value as List<Album>) { album ->
            ListItem(
                headlineContent = { Text(album.name) },
                supportingContent = { Text("${album.ids.size} in Trove") },
                trailingContent = { IconButton(onClick = { update.value = PhotoUpdate(album, null) }) { Icon(Icons.Filled.Delete, "Delete album") } },
                modifier = Modifier.clickable {
                    // Nothing selected: the album's screen opens.
                    if (chosen.isEmpty()) state.navigator.push(EntryDestination(album.id)) else {
                        selected.value = album
                        update.value = PhotoUpdate(album, items.filter { it.id in chosen })
                    }
                },
            )
        }
    }
})

/** The album dialog's confirm button: deletes the album or adds the items, then reloads the albums. */
class ConfirmContent(
    scope: CoroutineScope, state: PhotosScreenState, update: MutableState<Any?>, selected: MutableState<Any?>, reload: MutableState<Any?>,
    change: PhotoUpdate, app: App,
) : Function2<Composer, Int, Unit> by slot({
    TextButton(onClick = {
        scope.launch {
            try {
                val items = change.items
                withContext(Dispatchers.IO) {
                    if (items == null) client(app).deleteAlbum(change.album.id) else addToAlbum(app, client(app), change.album, items)
                }
                if (items != null) {
                    state.selection.value = emptySet()
                    state.pushTransient("Added ${items.size} to ${change.album.name}")
                }
            } catch (e: Exception) {
                state.pushTransient(message(e))
            }
            update.value = null
            selected.value = null
            reload.value = (reload.value as Int) + 1
        }
    }) { Text(if (change.items == null) "Delete" else "Add") }
})

/** The album dialog's cancel button (kind 10). */
class DismissContent(update: MutableState<Any?>, kind: Byte) : Function2<Composer, Int, Unit> by slot({
    TextButton(onClick = { update.value = null }) { Text("Cancel") }
})

/** The album dialog's text (kind 11). */
class MessageContent(change: PhotoUpdate, kind: Byte) : Function2<Composer, Int, Unit> by slot({
    val items = change.items
    Text(if (items == null) "Delete the album \"${change.album.name}\"? Its photos stay in Trove." else "Add ${items.size} to \"${change.album.name}\"?")
})

// ---- Phone folders ----

/** One phone folder (MediaStore bucket): its id, name and items. */
class PlaceGroup(@JvmField val id: Long, @JvmField val name: String, @JvmField val members: List<MediaItem>)

/** 16: phone folders by name; 17: place names; both ignoring case. */
class SortKeys(private val kind: Byte) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int =
        if (kind.toInt() == 16) (a as PlaceGroup).name.compareTo((b as PlaceGroup).name, true) else (a as String).compareTo(b as String, true)
}

/** Orders pairs by their first value. */
class EntryComparator(private val keys: Comparator<Any?>, private val kind: Byte) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = keys.compare((a as Pair<*, *>).first, (b as Pair<*, *>).first)
}

/** The phone folders as tiles; a tap opens the folder's collection (onOpen(filter, title)). */
class LocationListContent(groups: List<PlaceGroup>, app: App, onOpen: Function2<Any?, Any?, Any?>) :
    Function3<PaddingValues, Composer, Int, Unit> by paddedSlot({ padding ->
        LazyVerticalGrid(GridCells.Adaptive(140.dp), Modifier.padding(padding).padding(8.dp)) {
            items(groups) { group ->
                PhotoBrowserComposables.showPlaceItem(app, group.members.first(), group.name, "${group.members.size}",
                    { onOpen(FolderFilter(group.id), group.name) }, currentComposer, 0)
            }
        }
    })

// ---- Explore ----

/** Loads what the filters know: albums and Trove favourites from the server, the queued phone items per album (-1: favourites). */
suspend fun loadViewOptions(state: PhotosScreenState) {
    val app = state.getApplication<App>()
    try {
        val client = app.sessionState.value as WebDavClient?
        val albums = withContext(Dispatchers.IO) { client?.albums().orEmpty() }
        val favorites = withContext(Dispatchers.IO) { client?.let { ApiFetchContinuation(it, null, 2.toByte()).invokeSuspend(Unit) as Set<Long> }.orEmpty() }
        val queued = withContext(Dispatchers.IO) { app.database.getPendingAlbums() }
        val tags = queued.groupBy({ it.albumId }, { it.localId }).mapValues { it.value.toSet() }
        state.viewOptions.value = StateLookupFilter(tags, favorites, albums.map { StateLookup(it.id, it.name, it.ids, it) })
    } catch (e: Exception) {
        state.pushTransient(message(e))
    }
}

/** The explore screen's load (kind 2). */
class LoadEffect(state: PhotosScreenState, completion: Continuation<*>?, kind: Byte) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> by effect({ loadViewOptions(state) })

/** Whether the explore screen's "All places" dialog shows (kind 24): saveable. */
class StateFactory(private val kind: Byte) : () -> Any {
    override fun invoke(): Any = mutableStateOf(false)
}

/**
 * The explore screen: search, favourites, videos, items in no album, the phone's folders and Trove's places. A
 * collection opens through onOpen(filter, title).
 */
class SectionsContent(
    localCount: Int, onBrowse: () -> Unit, onSearch: () -> Unit, onOpen: Function2<Any?, Any?, Any?>, dialog: MutableState<Any?>,
    favorites: List<MediaItem>, videos: List<MediaItem>, untagged: List<MediaItem>, places: List<Pair<String, List<MediaItem>>>, app: App,
) : Function3<PaddingValues, Composer, Int, Unit> by paddedSlot({ padding ->
    LazyColumn(Modifier.padding(padding).fillMaxSize()) {
        item { PhotoBrowserComposables.showIconItem(Icons.Filled.Search, "Search", null, onSearch, currentComposer, 0) }
        item { PhotoBrowserComposables.showIconItem(Icons.Filled.Favorite, "Favourites", "${favorites.size}", { onOpen(FavoriteFilter, "Favourites") }, currentComposer, 0) }
        item { PhotoBrowserComposables.showIconItem(Icons.Filled.PlayArrow, "Videos", "${videos.size}", { onOpen(VideoFilter, "Videos") }, currentComposer, 0) }
        item { PhotoBrowserComposables.showIconItem(Icons.Filled.Star, "Not in an album", "${untagged.size}", { onOpen(NotTagFilter, "Not in an album") }, currentComposer, 0) }
        item { PhotoBrowserComposables.showIconItem(Icons.Filled.Phone, "On this phone", "$localCount", onBrowse, currentComposer, 0) }
        if (places.isNotEmpty()) {
            item { Text("Places", Modifier.padding(16.dp, 8.dp)) }
            item {
                LazyRow(Modifier.padding(horizontal = 8.dp)) {
                    items(places.take(6)) { (place, members) ->
                        Row(Modifier.width(140.dp).padding(4.dp)) {
                            PhotoBrowserComposables.showPlaceItem(app, members.first(), place, "${members.size}", { onOpen(QueryFilter(place), place) }, currentComposer, 0)
                        }
                    }
                }
            }
            if (places.size > 6) item { TextButton(onClick = { dialog.value = true }) { Text("All places") } }
        }
    }
    if (dialog.value == true) {
        AlertDialog(
            onDismissRequest = { dialog.value = false },
            confirmButton = { TextButton(onClick = { dialog.value = false }) { Text("Close") } },
            title = { Text("Places") },
            text = {
                LazyColumn {
                    items(places) { (place, members) ->
                        ListItem(headlineContent = { Text(place) }, supportingContent = { Text("${members.size}") },
                            modifier = Modifier.clickable { dialog.value = false; onOpen(QueryFilter(place), place) })
                    }
                }
            },
        )
    }
})

// ---- Collections ----

/** Favourites on or off for these items: Trove items through /api/favorites, phone-only ones queued (pending_album, -1) until uploaded. */
suspend fun setFavorites(app: App, state: PhotosScreenState, items: List<MediaItem>, favorite: Boolean) {
    val remotes = items.mapNotNull { it.remote }
    val locals = items.filter { it.remote == null }.mapNotNull { it.local }
    try {
        withContext(Dispatchers.IO) {
            if (remotes.isNotEmpty()) client(app).setFavorite(remotes.map { it.path }, favorite)
            for (local in locals) {
                if (favorite) {
                    val values = ContentValues()
                    values.put("local_id", local.id)
                    values.put("album_id", -1L)
                    values.put("move", 0)
                    app.database.writableDatabase.insertWithOnConflict("pending_album", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                } else {
                    app.database.deletePendingAlbum(local.id, -1L)
                }
            }
        }
        val old = state.viewOptions.value
        val remoteIds = remotes.map { it.id }
        val localIds = locals.map { it.id }
        val phone = old.tags[-1L].orEmpty()
        state.viewOptions.value = StateLookupFilter(old.tags + (-1L to if (favorite) phone + localIds else phone - localIds.toSet()),
            if (favorite) old.favorites + remoteIds else old.favorites - remoteIds.toSet(), old.tagList)
    } catch (e: Exception) {
        state.pushTransient(message(e))
    }
}

/** The menu's favourite toggle: all favourites (allSelected) are unmarked, otherwise all are marked. */
class SelectAllAction(private val state: PhotosScreenState, private val items: List<MediaItem>, private val allSelected: Boolean, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        state.viewModelScope.launch { setFavorites(state.getApplication(), state, items, !allSelected) }
    }
}

/** The toggle's label. */
class SelectAllLabel(kind: Byte, allSelected: Boolean) : Function2<Composer, Int, Unit> by slot({ Text(if (allSelected) "Remove from favourites" else "Add to favourites") })

/** Shows the screen's message in the snackbar host, then clears it. */
class QueryEffect(message: State<Any?>, host: MutexGuardedCache, state: PhotosScreenState, completion: Continuation<*>?, kind: Byte) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> by effect({
        val text = message.value as String?
        if (text != null) {
            host.requestShort(text)
            state.message.value = null
        }
    })

/** The snackbar host slot: shows the host's current request for four seconds. */
class ScrollContent(host: MutexGuardedCache, kind: Byte) : Function2<Composer, Int, Unit> by slot({
    val request by host.activeRequest.collectAsState()
    request?.let {
        Snackbar(it)
        LaunchedEffect(it) {
            delay(4000)
            it.dismiss()
        }
    }
})

/** The image model of a tile: the phone copy's content URI, else Trove's thumbnail of the size asked. */
object MediaViews {
    @JvmStatic
    fun rememberThumbnail(app: App, item: MediaItem, size: Int): Any? = PhotoComposablesKt.thumbnailModel(app, item, size)

    /** "Save to phone" for the selected Trove items. */
    @JvmStatic
    @Composable
    fun showExportDialog(items: List<MediaItem>, onDismiss: () -> Unit, onConfirm: () -> Unit) = AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text("Save") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Save to phone") },
        text = { Text("Download ${items.count { it.local == null }} from Trove to this phone?") },
    )
}

object UiExtras {
    /** Shares the items through the system share sheet (Trove-only ones downloaded first); done ends the selection. */
    @JvmStatic
    @Composable
    fun showShareDialog(state: PhotosScreenState, items: List<MediaItem>, onDismiss: () -> Unit, onDone: () -> Unit) {
        val handler = LayoutHelpers.rememberActionHandler(state, LocalContext.current)
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = {
                    handler.launchAction(items)
                    onDismiss()
                    onDone()
                }) { Text("Share") }
            },
            dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
            title = { Text("Share") },
            text = { Text("Share ${items.size}? Items only in Trove are downloaded first.") },
        )
    }
}

object LayoutHelpers {
    // One executor per activity: each registers under the same key, so a second one would take the first's results.
    private val executors = WeakHashMap<ActivityResultRegistry, TaskExecutor>()

    /** The photo actions of a screen, kept for the screen's life: its coroutine scope and the activity's result registry. */
    @JvmStatic
    @Composable
    fun rememberActionHandler(state: PhotosScreenState, context: Context): PhotoActionHandler {
        val scope = rememberCoroutineScope()
        val registry = LocalActivityResultRegistryOwner.current!!.activityResultRegistry
        return remember(state, context, registry) { PhotoActionHandler(context, scope, state, executors.getOrPut(registry) { TaskExecutor(registry) }) }
    }
}

/** Saves the chosen Trove items to the phone, then closes the dialog and the selection. */
class ExportAction(private val handler: PhotoActionHandler, private val items: List<MediaItem>, private val export: MutableState<Any?>,
                   private val mode: MutableState<Any?>, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        handler.backUpPhotos(items)
        export.value = null
        mode.value = emptySet<String>()
    }
}

/** The menu's handler entries: 0 deletes the items (phone copies to the system trash, Trove copies removed), 1 saves Trove items to the phone. */
class MediaAction(private val handler: PhotoActionHandler, private val items: List<MediaItem>, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        if (kind.toInt() == 0) handler.trashPhotos(items) { handler.state.pushTransient("Deleted") } else handler.backUpPhotos(items)
    }
}

/**
 * A collection's top bar: its title and back; while items are selected, their count, share, save to phone (when
 * some are only in Trove) and the menu of showMediaSections.
 */
class SearchTopBar(
    mode: MutableState<Any?>, state: PhotosScreenState, selected: List<MediaItem>, handler: PhotoActionHandler, share: MutableState<Any?>,
    export: MutableState<Any?>, title: String?, items: List<MediaItem>, onBack: () -> Unit,
) : Function2<Composer, Int, Unit> by slot({
    val ids = mode.value as Set<String>
    if (ids.isEmpty()) {
        BackBar(title ?: "", onBack)
    } else {
        var menu by remember { mutableStateOf(false) }
        BackBar("${selected.size} selected", { mode.value = emptySet<String>() }) {
            IconButton(onClick = { share.value = selected }) { Icon(Icons.Filled.Share, "Share") }
            if (selected.any { it.local == null }) {
                IconButton(onClick = { export.value = selected }) { Icon(IconViews.saveToPhone(), "Save to phone") }
            }
            IconButton(onClick = { menu = true }) { Icon(Icons.Filled.MoreVert, "More") }
            DropdownMenu(menu, { menu = false }) {
                PhotoBrowserComposables.showMediaSections(state, selected, handler, { mode.value = items.map { it.id }.toSet() },
                    { share.value = selected }, currentComposer, 0)
            }
        }
    }
})

/**
 * A collection's grid: a tap opens the item (onOpen(id)), or while selecting adds or drops it; a long press starts
 * the selection. In an album, the selected items can be taken out of it.
 */
class SearchContent(items: List<MediaItem>, filter: MediaFilter, onOpen: Function1<Any?, Any?>, state: PhotosScreenState, mode: MutableState<Any?>) :
    Function3<PaddingValues, Composer, Int, Unit> by paddedSlot({ padding ->
        val app = LocalContext.current.applicationContext as App
        val scope = rememberCoroutineScope()
        val ids = mode.value as Set<String>
        LazyVerticalGrid(GridCells.Adaptive(96.dp), Modifier.padding(padding).fillMaxSize()) {
            if (items.isEmpty()) item { Text("Nothing here", Modifier.padding(16.dp)) }
            if (filter is TagFilter && ids.isNotEmpty()) {
                item {
                    TextButton(onClick = {
                        val paths = items.filter { it.id in ids }.mapNotNull { it.remote?.path }
                        scope.launch {
                            try {
                                withContext(Dispatchers.IO) { client(app).removeItems(paths, filter.id) }
                                mode.value = emptySet<String>()
                                loadViewOptions(state)
                            } catch (e: Exception) {
                                state.pushTransient(message(e))
                            }
                        }
                    }) { Text("Remove from album") }
                }
            }
            items(items, key = { it.id }) { item ->
                val chosen = item.id in ids
                AsyncImage(MediaViews.rememberThumbnail(app, item, 256), item.name(),
                    Modifier.aspectRatio(1f).padding(if (chosen) 6.dp else 1.dp).combinedClickable(
                        onLongClick = { mode.value = ids + item.id },
                        onClick = { if (ids.isEmpty()) onOpen(item.id) else mode.value = if (chosen) ids - item.id else ids + item.id },
                    ),
                    contentScale = ContentScale.Crop)
            }
        }
    })

// ---- Restart lambdas: each calls its screen again with the arguments it was given ----

class PairLambda(private val state: PhotosScreenState, private val onBack: () -> Unit, private val changed: Int, private val kind: Byte) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, ignored: Int) = PhotoBrowserComposables.showMainScreen(state, onBack, composer, updateChangedFlags(changed or 1))
}

class ScopedLambda(private val state: PhotosScreenState, private val onBack: () -> Unit, private val onOpen: Function2<Any?, Any?, Any?>, private val changed: Int,
                   private val kind: Byte) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, ignored: Int) =
        PhotoBrowserComposables.showGroupedByLocation(state, onBack, onOpen, composer, updateChangedFlags(changed or 1))
}

class SectionLambda(private val state: PhotosScreenState, private val onOpen: Function2<Any?, Any?, Any?>, private val onBrowse: () -> Unit,
                    private val onSearch: () -> Unit, private val bottomBar: Function2<Any?, Any?, Any?>, private val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, ignored: Int) =
        PhotoBrowserComposables.showGroupedSections(state, onOpen, onBrowse, onSearch, bottomBar, composer, updateChangedFlags(changed or 1))
}

class IconLambda(private val icon: ImageVector, private val label: String, private val path: String?, private val onClick: () -> Unit,
                 private val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, ignored: Int) = PhotoBrowserComposables.showIconItem(icon, label, path, onClick, composer, updateChangedFlags(changed or 1))
}

/** 0: showSearchResults; 1: showPlaceItem; 2: showMediaSections. */
class RestartLambda(private val a: Any?, private val b: Any?, private val c: Any?, private val d: Any?, private val e: Any?, private val changed: Int,
                    private val kind: Byte) : Function2<Composer, Int, Unit> {
    constructor(app: App, item: MediaItem?, label: String, path: String, onClick: () -> Unit, changed: Int) : this(app, item, label, path, onClick, changed, 1)

    override fun invoke(composer: Composer, ignored: Int) {
        val flags = updateChangedFlags(changed or 1)
        when (kind.toInt()) {
            0 -> PhotoBrowserComposables.showSearchResults(a as PhotosScreenState, b as MediaFilter, c as String?, d as () -> Unit, e as Function1<Any?, Any?>, composer, flags)
            1 -> PhotoBrowserComposables.showPlaceItem(a as App, b as MediaItem?, c as String, d as String, e as () -> Unit, composer, flags)
            else -> PhotoBrowserComposables.showMediaSections(a as PhotosScreenState, b as List<MediaItem>, c as PhotoActionHandler, d as () -> Unit, e as () -> Unit, composer, flags)
        }
    }
}
