/*
 * The building blocks of the settings screen: section headers, switch rows, the editing option, the keep-duration
 * picker, the sign-in button's label and the app line.
 */
package unnamed

import android.content.SharedPreferences
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import se.valredex.trove.photos.App

object SettingsComponents {
    /** The offered keep durations, in days. */
    @JvmField val KEEP_DAYS = listOf(7, 30, 90, 365)

    /**
     * A small primary-coloured title with more space above (16dp) than below (4dp), so each
     * section heading sits close to the rows it introduces.
     */
    @JvmStatic @Composable
    fun header(title: String) = Text(title, Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 4.dp),
        color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall)

    /**
     * The whole row is the toggleable target, so a tap anywhere calls onChange with the opposite
     * of checked. The Switch gets a null onCheckedChange, so it only shows the state and does not
     * take the click itself.
     */
    @JvmStatic @Composable
    fun toggleItem(title: String, subtitle: String?, checked: Boolean, onChange: (Boolean) -> Unit) {
        Row(Modifier.fillMaxWidth().toggleable(checked, onValueChange = onChange).padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // Weight 1 gives the text column all width the Switch leaves, so the Switch stays at
            // the row's end however long the title is.
            Column(Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.bodyLarge)
                // With a null subtitle the row shows only the title line.
                if (subtitle != null) {
                    Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            Switch(checked, onCheckedChange = null)
        }
    }

    /** Whether a saved edit goes to a new copy (the original kept) or over the original ("edit_keep_original"). */
    @JvmStatic @Composable
    fun editingOptions() {
        // The settings are read from the application object, which must be the app's App class.
        val prefs = (LocalContext.current.applicationContext as App).getSettings().delegate as SharedPreferences
        // Remembered so recomposition keeps the value. An unwritten key reads as true, so keeping
        // the original is the default.
        var keep by remember { mutableStateOf(prefs.getBoolean("edit_keep_original", true)) }
        // The shown state and the stored preference change together. The preference write is
        // asynchronous.
        toggleItem("Keep the original when saving edits", "Otherwise the edited photo replaces it", keep) {
            keep = it
            prefs.edit().putBoolean("edit_keep_original", it).apply()
        }
    }

    /**
     * The picker holds no state of its own: the caller passes the chosen days and stores the new
     * value in onChange. A days value outside KEEP_DAYS selects no chip.
     */
    @JvmStatic @Composable
    fun keepDurationPicker(days: Int, onChange: (Int) -> Unit) {
        Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (d in KEEP_DAYS) {
                // Label examples: 365 gives "1 year" (the year test runs first); 90 gives 90 / 30
                // = 3, so "3 months"; 30 gives "1 month" (no "s" because d is not over 30); 7
                // matches neither test and gives "7 days".
                FilterChip(days == d, { onChange(d) }, { Text(if (d % 365 == 0) "1 year" else if (d % 30 == 0) "${d / 30} month${if (d > 30) "s" else ""}" else "$d days") })
            }
        }
    }
}

object ButtonContents {
    /**
     * The label follows the app's session flow, so it flips between "Sign in" (no session) and
     * "Sign out" when the session changes.
     */
    @JvmField val accountButtonContent: @Composable RowScope.() -> Unit = {
        val session by (LocalContext.current.applicationContext as App).sessionState.collectAsState()
        Text(if (session == null) "Sign in" else "Sign out")
    }
}

object AppSection {
    /** The app's name and version. */
    @JvmStatic @Composable
    fun appInfo() {
        val context = LocalContext.current
        // versionName can be null; it then becomes empty, and the trim drops the trailing space,
        // leaving only the name.
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        Text("Trove Photos $version".trim(), Modifier.padding(horizontal = 16.dp, vertical = 8.dp), style = MaterialTheme.typography.bodyLarge)
    }
}
