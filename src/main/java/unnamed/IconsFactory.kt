/*
 * The home screen's frame (the body of the chosen tab over the bottom bar of tabs: Photos, Albums, Explore) and the
 * entry screen (one album's photos and videos).
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage

object IconsFactory {
    @JvmStatic @Composable
    fun tabScreen(tab: HomeTab, onSelect: (HomeTab) -> Any?, body: ComposableLambda) {
        Column(Modifier.fillMaxSize()) {
            Box(Modifier.fillMaxWidth().weight(1f)) { body.invoke(currentComposer, 0) }
            NavigationBar {
                for (each in HomeTab.entries) {
                    NavigationBarItem(selected = each == tab, onClick = { if (each != tab) onSelect(each) }, icon = {},
                        label = { Text(when (each) { HomeTab.PHOTOS -> "Photos"; HomeTab.ALBUMS -> "Albums"; HomeTab.EXPLORE -> "Explore" }) })
                }
            }
        }
    }

    /** An album (entryId is its id): its items as a grid of thumbnails; a tap opens one. */
    @JvmStatic @Composable
    fun entryScreen(state: PhotosScreenState, entryId: Long, onBack: () -> Unit, onOpen: (Any?) -> Any?) {
        val items by state.items.collectAsState()
        val options by state.viewOptions.collectAsState()
        val shown = remember(items, options, entryId) { MediaHelper.KIND_16.filterItems(TagFilter(entryId), items, options) }
        Page(options.tagList.find { it.id == entryId }?.label ?: "Album", onBack) {
            if (shown.isEmpty()) Text("Nothing in this album yet")
            LazyVerticalGrid(GridCells.Adaptive(96.dp)) {
                items(shown, key = { it.id }) { item ->
                    val local = item.local
                    val remote = item.remote
                    val model = if (local != null) LocalThumbnail(local.uri, 256) else RemoteImageModel(256, remote!!.path, "${remote.mtime}-${remote.size}")
                    AsyncImage(model, item.name(), Modifier.aspectRatio(1f).clickable { onOpen(item) }, contentScale = ContentScale.Crop)
                }
            }
        }
    }
}
