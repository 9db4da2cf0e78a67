/*
 * The on/off backup settings the settings screen toggles (MediaScanCoroutine kind 2): each is a boolean in the
 * "settings" preferences; applySettings reschedules the backup work so its constraints follow them.
 */
package unnamed

import android.content.SharedPreferences
import se.valredex.trove.photos.App

enum class ToggleOption(@JvmField val key: String) {
    PHOTOS_MOBILE("photos_mobile"),
    VIDEOS_MOBILE("videos_mobile"),
    CHARGING("charging"),
}

enum class ToggleState { ON, OFF }

fun MediaStoreHelper.set(key: String, state: ToggleState) {
    (delegate as SharedPreferences).edit().putBoolean(key, state == ToggleState.ON).apply()
}

fun App.applySettings() {
    if (sessionState.value != null && getSettings().isSetupDone()) {
        MediaHelper.scheduleBackups(this)
        MediaHelper.enqueueBackup(this, true) // a queued backup keeps its constraints under KEEP
    }
}
