/*
 * The viewer's own parts around MediaScreens.photoPager: immersive mode while it shows, its top and bottom bars, the
 * info sheet's frame, the favourite toggle, and the small callbacks the compiled pager code hands out (page count,
 * page keys, the message effect, state clearers, the zoom tap and layer, the player view and its padding).
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ImmersiveMode {
    /** Hides the system bars (a swipe shows them for a while) while the viewer is shown; leaving shows them again. */
    @JvmStatic @Composable
    fun apply() {
        val view = LocalView.current
        DisposableEffect(view) {
            val window = view.context.activity()?.window
            val controller = window?.let { WindowCompat.getInsetsController(it, view) }
            controller?.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller?.hide(WindowInsetsCompat.Type.systemBars())
            onDispose { controller?.show(WindowInsetsCompat.Type.systemBars()) }
        }
    }

    private tailrec fun Context.activity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.activity()
        else -> null
    }
}

object ViewerBars {
    private val barColor = Color.Black.copy(alpha = 0.5f)

    /** Back and the item's name, under the status bar. */
    @JvmStatic @Composable
    fun topBar(onDismiss: () -> Unit, item: MediaItem?) {
        Row(Modifier.fillMaxWidth().background(barColor).windowInsetsPadding(WindowInsets.statusBars).padding(4.dp),
            verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onDismiss) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.White) }
            Text(item?.name() ?: "", color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleMedium)
        }
    }

    /** Favourite (for items in Trove; null hides it), info and delete, above the navigation bar; busy disables the actions. */
    @JvmStatic @Composable
    fun bottomBar(favorite: Boolean?, busy: Boolean, onFavorite: () -> Unit, onInfo: () -> Unit, onDelete: () -> Unit) {
        Row(Modifier.fillMaxWidth().background(barColor).windowInsetsPadding(WindowInsets.navigationBars).padding(4.dp),
            horizontalArrangement = Arrangement.SpaceEvenly) {
            if (favorite != null) {
                IconButton(onClick = onFavorite, enabled = !busy) {
                    Icon(if (favorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, if (favorite) "Unfavourite" else "Favourite", tint = Color.White)
                }
            }
            IconButton(onClick = onInfo) { Icon(Icons.Filled.Info, "Info", tint = Color.White) }
            IconButton(onClick = onDelete, enabled = !busy) { Icon(Icons.Filled.Delete, "Delete", tint = Color.White) }
        }
    }

    /** A dark bottom sheet around [content] (a compiled composable lambda of ColumnScope); dismissing it calls [onClose]. */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic @Composable
    fun sheet(onClose: () -> Unit, content: ComposableLambda) {
        ModalBottomSheet(onDismissRequest = onClose, containerColor = Color(0xFF202020)) { content.invoke(this, currentComposer, 0) }
    }

    /** Whether the item is a favourite under the view model's favourites (Trove items by id). */
    @JvmStatic
    fun isFavorite(item: MediaItem, filter: StateLookupFilter): Boolean = MediaHelper.matchesFavoriteFilter(item, filter)

    /** Adds the item's Trove copy to the favourites or removes it (/api/favorites), then updates the view model's set. */
    @JvmStatic
    fun toggleFavorite(state: PhotosScreenState, item: MediaItem, busy: MutableState<Boolean>) {
        val remote = item.remote ?: return
        val client = state.getApplication<se.valredex.trove.photos.App>().sessionState.value as WebDavClient?
        if (client == null) {
            state.pushTransient("Not signed in")
            return
        }
        val favorite = !state.viewOptions.value.favorites.contains(remote.id)
        busy.value = true
        state.viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) { client.setFavorite(listOf(remote.path), favorite) }
                val now = state.viewOptions.value
                state.viewOptions.value = StateLookupFilter(now.tags, if (favorite) now.favorites + remote.id else now.favorites - remote.id, now.tagList)
            } catch (e: Exception) {
                state.pushTransient("Couldn't change the favourite: ${e.message}")
            } finally {
                busy.value = false
            }
        }
    }
}

/** The pager's page count: the list's size. */
class ListLambdas(private val items: List<*>, private val kind: Byte) : () -> Int {
    override fun invoke(): Int = items.size
}

/** The pager's page key: the item's id. */
class ItemKeyLambdas(private val items: List<*>, private val kind: Byte) : (Int) -> Any {
    override fun invoke(page: Int): Any = (items[page] as MediaItem).id
}

/** Shows the view model's message in the snackbar host, then clears it. */
class EffectLambdas(
    private val messageState: State<*>, private val host: SnackbarHostState, private val state: PhotosScreenState,
    @Suppress("UNUSED_PARAMETER") continuation: Any?, private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val message = messageState.value as String? ?: return
        host.showSnackbar(message)
        state.message.value = null
    }
}

/** Closes a sheet: its state back to null. */
class ClearStateLambdas(private val state: MutableState<Any?>, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        state.value = null
    }
}

class NoOpLambdas(private val kind: Byte) : () -> Unit {
    override fun invoke() = Unit
}

/** Keeps the measured size of the photo page. */
class SizeChangedLambdas(private val size: MutableState<Any?>, private val kind: Byte) : (IntSize) -> Unit {
    override fun invoke(it: IntSize) {
        size.value = SizeBox(it.width.toLong() shl 32 or (it.height.toLong() and 0xFFFFFFFFL))
    }
}

/** A tap on the photo calls [onTap]; a double tap zooms to 2x or back to 1x (and recentres). */
class ZoomTapHandler(
    private val scale: FloatState, private val offset: MutableState<Any?>, @Suppress("UNUSED_PARAMETER") size: MutableState<*>,
    private val onTap: () -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() = detectTapGestures(onDoubleTap = {
        (scale as androidx.compose.runtime.MutableFloatState).floatValue = if (scale.floatValue > 1f) 1f else 2f
        offset.value = OffsetBox(0L)
    }, onTap = { onTap() })
}

/** A tap on the video's thumbnail calls [onTap]. */
class TapHandlers(private val onTap: () -> Unit, private val kind: Byte) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() = detectTapGestures(onTap = { onTap() })
}

/** kind 6: the photo layer's zoom and pan; kind 5: the player view for a player (the video page's AndroidView factory). */
class PairLambdas(private val first: Any?, private val second: Any?, private val kind: Byte) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any = when (kind.toInt()) {
        6 -> {
            val layer = arg as GraphicsLayerScope
            val scale = (first as FloatState).floatValue
            @Suppress("UNCHECKED_CAST") val offset = ((second as State<Any?>).value as OffsetBox).packed
            layer.scaleX = scale
            layer.scaleY = scale
            layer.translationX = Float.fromBits((offset shr 32).toInt())
            layer.translationY = Float.fromBits(offset.toInt())
            Unit
        }
        else -> PlayerView(arg as Context).apply { player = first as Player }
    }
}

/** Releases the page's player when it leaves. */
class DisposeLambdas(private val player: Player, private val kind: Byte) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = object : DisposableEffectResult {
        override fun dispose() = player.release()
    }
}

/** Pads the player view (pixels) clear of the system bars and cutout. */
class InsetsPaddingLambda(private val left: Int, private val right: Int, private val bottom: Int) : (View) -> Unit {
    override fun invoke(view: View) = view.setPadding(left, 0, right, bottom)
}
