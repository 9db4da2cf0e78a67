/*
 * The smaller screens PhotoRouteContent opens: the options list, the info page and the about
 * page with the app update check (/api/apps).
 */
package unnamed

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import se.valredex.trove.photos.App

/** A page with a back button and a title over its content. */
@Composable
fun Page(title: String, onBack: () -> Unit, content: @Composable () -> Unit) {
    // The content lambda runs inside this Column, so each element a page emits is stacked under
    // the title with the same 12dp gap. The safe drawing padding keeps the back button clear of
    // the status and navigation bars.
    Column(Modifier.fillMaxSize().safeDrawingPadding().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        TextButton(onClick = onBack) { Text("Back") }
        Text(title, style = MaterialTheme.typography.headlineSmall)
        content()
    }
}

/**
 * Each option button only calls the callback it was given, so the caller decides where it leads.
 */
object ExtraScreens {
    @JvmStatic @Composable
    fun optionsScreen(onBack: () -> Unit, onAccount: () -> Unit, onInfo: () -> Unit, onAbout: () -> Unit, onTrash: () -> Unit) {
        Page("Options", onBack) {
            TextButton(onClick = onAccount, modifier = Modifier.fillMaxWidth()) { Text("Account") }
            TextButton(onClick = onTrash, modifier = Modifier.fillMaxWidth()) { Text("Trash") }
            TextButton(onClick = onInfo, modifier = Modifier.fillMaxWidth()) { Text("Info") }
            TextButton(onClick = onAbout, modifier = Modifier.fillMaxWidth()) { Text("About") }
        }
    }

    /** The account, what the phone and Trove hold, and the last backup. */
    @JvmStatic @Composable
    fun infoScreen(state: PhotosScreenState, onBack: () -> Unit) {
        // The session and the backup status are collected as Compose state, so the page redraws
        // when either one changes.
        val app = state.getApplication<App>()
        val session by app.sessionState.collectAsState()
        val status by app.syncStatus.collectAsState()
        val pending by state.pendingCount.collectAsState()
        // Counts stay null until the database reads finish, and the count line is left out until
        // then.
        var counts by remember { mutableStateOf<Pair<Int, Int>?>(null) }
        LaunchedEffect(Unit) {
            // Both table reads run on the IO dispatcher inside one block, so the two numbers
            // appear together. For example, 120 locals and 300 remotes gives "120 items on the
            // phone, 300 in Trove".
            counts = withContext(Dispatchers.IO) { app.getDatabase().getLocals().size to app.getDatabase().getRemotes().size }
        }
        Page("Info", onBack) {
            val client = session as WebDavClient?
            Text(if (client == null) "Not signed in" else "Signed in to ${client.baseUrl} as ${client.config.username}")
            counts?.let { (phone, trove) -> Text("$phone items on the phone, $trove in Trove") }
            // The first condition that holds wins. A running backup hides an earlier error. With
            // nothing running, no error, no failures and a pending count of 1, the text is "1 item
            // waits for backup".
            val backup = status as BackupStatus
            Text(when {
                backup.running -> "Backing up: ${backup.done} of ${backup.total}"
                backup.error != null -> "Last backup failed: ${backup.error}"
                backup.failed > 0 -> "${backup.failed} items could not be backed up"
                pending > 0 -> "$pending ${if (pending == 1) "item waits" else "items wait"} for backup"
                else -> "Everything is backed up"
            })
        }
    }
}

object AboutScreens {
    /** The app's version and whether the server offers a newer one. */
    @JvmStatic @Composable
    fun aboutScreen(onBack: () -> Unit) {
        val context = LocalContext.current
        val app = context.applicationContext as App
        // The package info is read only once, because it is remembered. Its longVersionCode is
        // what an offered update is compared against.
        val info = remember { context.packageManager.getPackageInfo(context.packageName, 0) }
        // Update stays null until the check ends. Link is set only when a newer version is
        // offered, and only then does the Download button appear.
        var update by remember { mutableStateOf<String?>(null) }
        var link by remember { mutableStateOf<String?>(null) }
        LaunchedEffect(Unit) {
            // The session is read once when the effect starts, so signing in while this page is
            // open does not run the check again.
            val client = app.sessionState.value as WebDavClient?
            update = if (client == null) "Sign in to check for updates" else try {
                // The request runs on the IO dispatcher. An offered version code of 42 against an
                // installed 42 reads "latest". An offered 43 shows the available version and sets
                // the download link. Any exception turns into a "Can't check" line with its
                // message.
                val offered = withContext(Dispatchers.IO) { ApiFetchContinuation(client, null, 1).invokeSuspend(Unit) } as AppUpdate?
                if (offered == null || offered.versionCode <= info.longVersionCode) "This is the latest version"
                else "Version ${offered.versionName} is available".also { link = offered.url }
            } catch (e: Exception) {
                "Can't check for updates: ${e.message}"
            }
        }
        Page("About", onBack) {
            // The trim drops the trailing space that is left when the version name is null.
            Text("Trove Photos ${info.versionName ?: ""}".trim())
            Text("Backs up this phone's photos and videos to your own Trove server.")
            update?.let { Text(it) }
            link?.let { url ->
                TextButton(onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }) {
                    Text("Download")
                }
            }
        }
    }
}
