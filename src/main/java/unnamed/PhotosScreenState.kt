/*
 * The activity's view model: the back stack of destinations, the latest launch or new intent (MainActivity posts it,
 * the root content handles it once), what the screens show and the short messages they put up.
 */
package unnamed

import android.app.Application
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** One launch or new intent, handled once. */
class IntentEvent(@JvmField val intent: Intent) {
    @JvmField var handled = false
}

class PhotosScreenState(application: Application) : AndroidViewModel(application) {
    @JvmField val screens: SnapshotStateList<Destination> = mutableStateListOf()
    @JvmField val navigator = Navigator(screens)
    @JvmField val intentEvent: MutableState<IntentEvent?> = mutableStateOf(null)

    /** The short message on screen (null: none). */
    @JvmField val message = MutableStateFlow<String?>(null)

    /** What the tag, favourite and album filters know (MediaHelper.filterItems). */
    @JvmField val viewOptions = MutableStateFlow(StateLookupFilter(emptyMap(), emptySet(), emptyList()))

    fun pushTransient(text: String) {
        message.value = text
    }
}
