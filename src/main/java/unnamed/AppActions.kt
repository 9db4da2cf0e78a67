/*
 * What the navigation callbacks do beyond moving on the back stack: where the app starts (the Launch screen hands
 * over to Access, InitialSetup or Photos), finishing the activity when there is nothing to go back to, and the app's
 * page in the system settings.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import se.valredex.trove.photos.App

class AppActions(@JvmField val activity: ComponentActivity) {
    fun finish() = activity.finish()

    fun openAppSettings() {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
    }

    companion object {
        /** Photo and video access, all of it (a partial selection is not enough for backups). */
        @JvmStatic
        fun hasMediaAccess(context: Context): Boolean = if (Build.VERSION.SDK_INT >= 33) {
            context.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
        } else {
            context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }

        /** Access first, then sign-in and setup, then the photos. */
        @JvmStatic
        fun startDestination(app: App, context: Context): Destination = when {
            !hasMediaAccess(context) -> AccessDestination
            app.sessionState.value == null || !app.getSettings().isSetupDone() -> InitialSetupDestination
            else -> PhotosDestination
        }

        /** The end of the first setup: remembered, backups scheduled, on to the photos. */
        @JvmStatic
        fun finishSetup(app: App) {
            (app.getSettings().delegate as SharedPreferences).edit().putBoolean("setup_done", true).apply()
            MediaHelper.scheduleBackups(app)
        }
    }
}

object NavigationActions {
    /** One screen back; from the last one, the activity closes. */
    @JvmStatic
    fun goBack(navigator: Navigator, activity: ComponentActivity, actions: AppActions) {
        if (!navigator.pop()) actions.finish()
    }
}
