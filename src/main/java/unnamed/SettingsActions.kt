/*
 * The settings screen's change callbacks: each sets the shown state and writes the "settings" preference that the
 * backup scheduling and the low-storage reminder read.
 */
package unnamed

import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private val MediaStoreHelper.prefs get() = delegate as SharedPreferences

/** A backup switch (0 pause, 1 photos over mobile data, 2 videos over mobile data, 3 only while charging); the backup work is then rescheduled. */
class BackupToggleAction(
    private val settings: MediaStoreHelper, private val backupAction: () -> Unit, private val state: MutableState<Boolean>, private val kind: Byte,
) : (Boolean) -> Unit {
    override fun invoke(on: Boolean) {
        state.value = on
        val key = when (kind.toInt()) { 0 -> "backup_paused"; 1 -> "photos_mobile"; 2 -> "videos_mobile"; else -> "charging" }
        settings.prefs.edit().putBoolean(key, on).apply()
        backupAction()
    }
}

/** 15: the keep duration in days ("keep_days"); 16: whether low storage offers a clean-up ("low_storage_reminder"). */
class PreferenceCallback(private val settings: MediaStoreHelper, private val state: Any, private val kind: Byte) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        if (kind.toInt() == 15) {
            (state as MutableIntState).intValue = value as Int
            settings.prefs.edit().putInt("keep_days", value).apply()
        } else {
            (state as MutableState<Boolean>).value = value as Boolean
            settings.prefs.edit().putBoolean("low_storage_reminder", value).apply()
        }
    }
}

/** Chooses the free-space percentage below which storage counts as low ("low_storage_percent"). */
class ThresholdSelectAction(private val percent: Int, private val settings: MediaStoreHelper, private val state: MutableIntState) : () -> Unit {
    override fun invoke() {
        state.intValue = percent
        settings.prefs.edit().putInt("low_storage_percent", percent).apply()
    }
}

/**
 * Kind 8: opens the sign-in (sets its flag). The collection and album screens' (PhotoBrowserComposables): 21 and 24
 * end the selection (an empty id set), 22 and 23 close the save and share dialogs, 28 the album dialog (null).
 */
class StateAction(private val state: MutableState<*>, private val kind: Byte) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = when (kind.toInt()) {
            8 -> true
            21, 24 -> emptySet<String>()
            else -> null
        }
    }
}
