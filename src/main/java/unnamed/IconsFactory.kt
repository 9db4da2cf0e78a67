/*
 * The home screen's frame (the body of the chosen tab over the bottom bar of tabs: Photos, Albums, Explore) and the
 * entry screen (one album's photos and videos).
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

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

    /** An album (entryId is its id): the collection screen over its items; a tap opens one. */
    @JvmStatic @Composable
    fun entryScreen(state: PhotosScreenState, entryId: Long, onBack: () -> Unit, onOpen: (Any?) -> Any?) {
        val options by state.viewOptions.collectAsState()
        // The album's members read afresh each time its screen shows (after an add, a create or a remove).
        LaunchedEffect(entryId) { loadViewOptions(state) }
        val title = options.tagList.find { it.id == entryId }?.label ?: "Album"
        PhotoBrowserComposables.showSearchResults(state, TagFilter(entryId), title, onBack, onOpen, currentComposer, 0)
    }
}
