/*
 * The activity's view model: the back stack of destinations, the latest launch or new intent (MainActivity posts it,
 * the root content handles it once), what the screens show and the short messages they put up.
 */
package unnamed

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import se.valredex.trove.photos.App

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

    /** The grid: phone and Trove items, newest first, read again whenever the app asks for a refresh. */
    @JvmField val items = MutableStateFlow<List<MediaItem>>(emptyList())

    /** The ids of the selected items. */
    @JvmField val selection = MutableStateFlow<Set<String>>(emptySet())

    /** The search text. */
    @JvmField val query = MutableStateFlow("")

    /** The id of the item the viewer shows. */
    @JvmField var viewedItemId: String? = null

    /** The backup run as the photos screen's status line shows it. */
    @JvmField val progress = getApplication<App>().syncStatus as StateFlow<BackupStatus>

    /** How many phone items wait for backup (their folder is on, they are not in Trove yet). */
    @JvmField val pendingCount: StateFlow<Int> = items.map { list -> list.count { it.pendingUpload } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /** Whether backups are paused ("backup_paused"), following the setting. */
    @JvmField val paused = MutableStateFlow(false)
    private val prefs = getApplication<App>().getSettings().delegate as SharedPreferences
    private val pausedListener = SharedPreferences.OnSharedPreferenceChangeListener { p, key ->
        if (key == "backup_paused") paused.value = p.getBoolean(key, false)
    }

    /** Whether the photos screen offers to free up space (the low-storage notification was tapped, or storage is low). */
    @JvmField val freeUpOffer: MutableState<Boolean> = mutableStateOf(false)

    /** A running action's line for the status card (null: none). */
    @JvmField val status = MutableStateFlow<OperationState?>(null)

    init {
        val app = getApplication<App>()
        paused.value = prefs.getBoolean("backup_paused", false)
        prefs.registerOnSharedPreferenceChangeListener(pausedListener)
        viewModelScope.launch {
            app.refreshCounter.collect {
                items.value = withContext(Dispatchers.IO) {
                    val db = app.getDatabase()
                    mergeItems(db.getLocals(), db.getRemotes(), db.getBuckets(), db.getBackups().values.associateBy({ it.localId }, { it.remotePath }))
                }
            }
        }
    }

    override fun onCleared() = prefs.unregisterOnSharedPreferenceChangeListener(pausedListener)

    fun pushTransient(text: String) {
        message.value = text
    }
}
