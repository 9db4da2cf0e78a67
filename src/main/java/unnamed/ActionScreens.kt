/*
 * The trash (the phone's trashed items, each restored through MediaTrashTask; Trove's trash, emptied for good) and the
 * photo editor (a crop frame that DragResizer moves, quarter turns, saved through MediaSaveCoroutine kind 0), with
 * their titles, icons and questions from ToolbarActionHandler.
 */
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.exifinterface.media.ExifInterface
import coil3.compose.AsyncImage
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import se.valredex.trove.photos.App

/** A text or icon of ToolbarActionHandler by its id. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun Slot(id: Int) = (ToolbarActionHandler(id.toByte()) as @Composable () -> Unit)()

private fun message(e: Exception) = e.message ?: e::class.java.simpleName

/** DELETE /api/trash: Trove's trash emptied for good. */
fun WebDavClient.emptyTrash() {
    execute(Request.Builder().url("$baseUrl/api/trash").delete().build()).close()
}

/** The editor's source: the phone copy's MediaStore folder, stored size and EXIF orientation. */
private fun imageInfo(context: Context, local: LocalMedia): ImageInfo {
    val uri = Uri.parse(local.uri)
    val resolver = context.contentResolver
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it, null, bounds) }
    val exif = resolver.openInputStream(uri)!!.use { ExifInterface(it) }
    val folder = resolver.query(uri, arrayOf(MediaStore.MediaColumns.RELATIVE_PATH), null, null, null)?.use { c -> if (c.moveToFirst()) c.getString(0) else null }
    return ImageInfo(uri, local.mime, local.name, folder, local.dateMs, bounds.outWidth, bounds.outHeight,
        Orientation(exif.rotationDegrees / 90, exif.isFlipped))
}

/** The crop handle a drag starting at (x, y) takes: a corner near it (0 top-left to 3 bottom-left), else 4 (the frame). */
private fun handleAt(r: NormalizedRect, x: Float, y: Float): Int {
    val corners = listOf(r.left to r.top, r.right to r.top, r.right to r.bottom, r.left to r.bottom)
    val near = corners.indexOfFirst { (cx, cy) -> abs(cx - x) < 0.15f && abs(cy - y) < 0.15f }
    return if (near >= 0) near else 4
}

object ActionScreens {
    /** The phone's trash (each item restored as the phone allows) and Trove's (emptied for good). */
    @JvmStatic @Composable
    fun trashScreen(state: PhotosScreenState, onBack: () -> Unit) {
        val app = state.getApplication<App>()
        val handler = LayoutHelpers.rememberActionHandler(state, LocalContext.current)
        val scope = rememberCoroutineScope()
        val restored = remember { mutableStateOf(false) }
        var reload by remember { mutableStateOf(0) }
        var phone by remember { mutableStateOf(emptyList<TrashedMediaItem>()) }
        var trove by remember { mutableStateOf(emptyList<TrashItem>()) }
        var confirm by remember { mutableStateOf(false) }
        LaunchedEffect(reload, restored.value) {
            // A restored phone item is back in the local index (read again from MediaStore) and the grid at once.
            if (restored.value) { withContext(Dispatchers.IO) { BackupEngine(app).refreshLocalIndex() }; app.requestRefresh() }
            @Suppress("UNCHECKED_CAST")
            phone = withContext(Dispatchers.IO, TaskContinuation(app, null, 4.toByte()) as suspend CoroutineScope.() -> Any?) as List<TrashedMediaItem>
            val client = app.sessionState.value as WebDavClient?
            trove = try {
                @Suppress("UNCHECKED_CAST")
                if (client == null) emptyList() else withContext(Dispatchers.IO) { ApiFetchContinuation(client, null, 4).invokeSuspend(Unit) } as List<TrashItem>
            } catch (e: Exception) {
                state.pushTransient(message(e))
                emptyList()
            }
        }
        Column(Modifier.fillMaxSize().safeDrawingPadding().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Slot(23) }
                Box(Modifier.weight(1f)) { Slot(22) }
                IconButton(onClick = { confirm = true }, enabled = trove.isNotEmpty()) { Slot(24) }
            }
            Text("On this phone", style = MaterialTheme.typography.titleMedium)
            for (item in phone) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(item.name, Modifier.weight(1f))
                    TextButton(onClick = {
                        restored.value = false
                        MediaTrashTask(handler, item, restored).invoke()
                    }) { Text("Restore") }
                }
            }
            Text("In Trove", style = MaterialTheme.typography.titleMedium)
            for (item in trove) Text(item.name)
        }
        if (confirm) {
            AlertDialog(
                onDismissRequest = { confirm = false },
                confirmButton = {
                    TextButton(onClick = {
                        confirm = false
                        scope.launch {
                            try {
                                withContext(Dispatchers.IO) { (app.sessionState.value as WebDavClient).emptyTrash() }
                            } catch (e: Exception) {
                                state.pushTransient(message(e))
                            }
                            reload++
                        }
                    }) { Text("Delete") }
                },
                dismissButton = { TextButton(onClick = { confirm = false }) { Text("Cancel") } },
                title = { Text("Empty Trove's trash?") },
                text = { Slot(11) },
            )
        }
    }

    /**
     * The editor: the photo with its crop frame (corners and the frame move by DragResizer), turned left or right; saved
     * as a new copy or over the original (MediaSaveCoroutine kind 0), or opened in another app. Closing with changes
     * asks first.
     */
    @JvmStatic @Composable
    fun editorScreen(state: PhotosScreenState, item: MediaItem, onBack: () -> Unit) {
        val context = LocalContext.current
        val app = state.getApplication<App>()
        val handler = LayoutHelpers.rememberActionHandler(state, context)
        val scope = rememberCoroutineScope()
        val local = item.local!!
        var info by remember { mutableStateOf<ImageInfo?>(null) }
        LaunchedEffect(local.uri) { info = withContext(Dispatchers.IO) { imageInfo(context, local) } }
        val crop = remember { mutableStateOf(NormalizedRect(0f, 0f, 1f, 1f)) }
        val ratio = remember { mutableStateOf<Float?>(null) }
        val handle = remember { Ref.IntRef() }
        var turns by remember { mutableStateOf(0) }
        var discard by remember { mutableStateOf(false) }
        val changed = turns != 0 || crop.value.let { it.left != 0f || it.top != 0f || it.right != 1f || it.bottom != 1f }
        val close = { if (changed) discard = true else onBack() }
        BackHandler(onBack = close)
        val save = { asCopy: Boolean ->
            val source = info
            if (source != null) scope.launch {
                try {
                    withContext(Dispatchers.IO) {
                        MediaSaveCoroutine(context, asCopy, source, crop.value, turns).invoke(this)
                        BackupEngine(app).refreshLocalIndex()
                    }
                    app.requestRefresh()
                    state.pushTransient(if (asCopy) "Saved as a copy" else "Saved")
                    onBack()
                } catch (e: Exception) {
                    state.pushTransient("Couldn't save: " + message(e))
                }
            }
        }
        Surface(Modifier.fillMaxSize(), color = Color.Black, contentColor = Color.White) {
            Column(Modifier.fillMaxSize().safeDrawingPadding()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = close) { Slot(3) }
                    Spacer(Modifier.weight(1f))
                    IconButton(onClick = { turns = (turns + 3) % 4 }) { Slot(7) }
                    IconButton(onClick = { turns = (turns + 1) % 4 }) { Slot(8) }
                }
                BoxWithConstraints(Modifier.weight(1f).fillMaxWidth()) {
                    // The frame lies on the picture as drawn: upright (EXIF), fitted in the box, then turned about its centre.
                    val (iw, ih) = info?.run { if (orientation.rotation % 2 == 0) width to height else height to width } ?: (constraints.maxWidth to constraints.maxHeight)
                    val fit = min(constraints.maxWidth.toFloat() / iw, constraints.maxHeight.toFloat() / ih)
                    val w = (if (turns % 2 == 0) iw else ih) * fit
                    val h = (if (turns % 2 == 0) ih else iw) * fit
                    val x0 = (constraints.maxWidth - w) / 2
                    val y0 = (constraints.maxHeight - h) / 2
                    AsyncImage(Uri.parse(local.uri), local.name, Modifier.fillMaxSize().rotate(turns * 90f), contentScale = ContentScale.Fit)
                    val source = info
                    Box(Modifier.fillMaxSize().pointerInput(w, h, x0, y0, source) {
                        if (source != null) detectDragGestures(
                            onDragStart = { at -> handle.element = handleAt(crop.value, (at.x - x0) / w, (at.y - y0) / h) },
                            onDrag = { change, amount ->
                                DragResizer(w, h, handle, { r: Any? -> crop.value = r as NormalizedRect }, source.width, source.height, crop, ratio)
                                    .invoke(change, amount)
                            })
                    }.drawBehind {
                        val r = crop.value
                        drawRect(Color.White, Offset(x0 + r.left * w, y0 + r.top * h),
                            Size((r.right - r.left) * w, (r.bottom - r.top) * h), style = Stroke(2.dp.toPx()))
                    })
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = { handler.editPhoto(item) }) { Slot(6) }
                    Spacer(Modifier.weight(1f))
                    TextButton(onClick = { save(true) }) { Text("Save as copy") }
                    TextButton(onClick = { save(false) }) { Text("Save") }
                }
            }
        }
        if (discard) {
            AlertDialog(
                onDismissRequest = { discard = false },
                confirmButton = { TextButton(onClick = { discard = false; onBack() }) { Text("Discard") } },
                dismissButton = { TextButton(onClick = { discard = false }) { Text("Cancel") } },
                title = { Slot(4) },
            )
        }
    }
}
