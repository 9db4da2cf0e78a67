/*
 * The search screen PhotoRouteContent opens for SearchDestination: a field over the items it finds.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PhotoBrowserScreenKt {
    /**
     * The search field (its text kept in state.query) and under it the items whose name, place, album or date hold
     * every word (QueryFilter); a tap opens the item in the viewer over the results. An empty field finds nothing.
     */
    @JvmStatic @Composable
    fun searchScreen(state: PhotosScreenState, onBack: () -> Unit) {
        val text = remember { mutableStateOf(state.query.value) }
        val filter = remember(text.value) { QueryFilter(text.value) }
        Column(Modifier.fillMaxSize().safeDrawingPadding()) {
            OutlinedTextField(text.value, { text.value = it; state.query.value = it }, Modifier.fillMaxWidth().padding(8.dp),
                placeholder = { ToolbarActionHandler(12.toByte()).invoke(currentComposer, 0) },
                leadingIcon = { ToolbarActionHandler(13.toByte()).invoke(currentComposer, 0) }, singleLine = true)
            PhotoBrowserComposables.showSearchResults(state, filter, "Search", onBack,
                { id: Any? -> state.navigator.push(ViewerDestination(id as String, filter)) }, currentComposer, 0)
        }
    }
}
