/*
 * The backup settings (the Setup destination's body: BackupSettingsContent over the "settings" preferences and the
 * session, with the sign-out confirmation) and the pages its rows open: the phone's folders and the photos library.
 */
package unnamed

import android.content.SharedPreferences
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import se.valredex.trove.photos.App

object SettingsScreens {
    /**
     * BackupSettingsContent over the stored settings and the session; a changed backup setting applies to the
     * scheduled work at once. Its account button (signing) asks "Sign out?" when signed in; the reset
     * (SwitchTask kind 15) then runs onSignedOut.
     */
    @JvmStatic @Composable
    fun backupSettings(state: PhotosScreenState, account: State<Any?>, signing: MutableState<Boolean>, onSignedOut: () -> Unit) {
        val app = state.getApplication<App>()
        val settings = app.getSettings()
        // Keyed on the settings object, so the preference reads and the state holders are built
        // once and survive recomposition. Unwritten keys fall back to 30 keep days, the reminder
        // on and 10 percent; every switch defaults to off.
        val content = remember(settings) {
            val prefs = settings.delegate as SharedPreferences
            // The first callback reapplies the backup schedule after any change; the next two push
            // the folders page and the library page onto the navigator.
            BackupSettingsContent(settings, { app.applySettings() }, { state.navigator.push(FoldersDestination) },
                { state.navigator.push(LibraryDestination) }, mutableStateOf(prefs.getBoolean("backup_paused", false)),
                mutableStateOf(prefs.getBoolean("photos_mobile", false)), mutableStateOf(prefs.getBoolean("videos_mobile", false)),
                mutableStateOf(prefs.getBoolean("charging", false)), mutableIntStateOf(prefs.getInt("keep_days", 30)),
                mutableStateOf(prefs.getBoolean("low_storage_reminder", true)), mutableIntStateOf(prefs.getInt("low_storage_percent", 10)),
                account, signing)
        }
        // The content lambda is called directly with the current composer and no changed flags, so
        // it decides for itself whether to skip.
        content.invoke(currentComposer, 0)
        // The confirmation appears only while the flag is set and a session exists. Dismissing or
        // Cancel just clears the flag. "Sign out" hands the flag and onSignedOut to SwitchTask
        // kind 15.
        if (signing.value && account.value != null) AlertDialog(
            onDismissRequest = { signing.value = false },
            confirmButton = { TextButton(onClick = { SwitchTask(app, onSignedOut, signing, 15.toByte()).invoke() }) { Text("Sign out") } },
            dismissButton = { TextButton(onClick = { signing.value = false }) { Text("Cancel") } },
            title = { Text("Sign out?") },
            text = { Text("Backups stop and this phone forgets the account.") },
        )
    }

    /** The phone's folders (the buckets table, after the local index is refreshed), each with its switch: those on are backed up. */
    @JvmStatic @Composable
    fun foldersScreen(app: App, onBack: () -> Unit) {
        // Starts empty so the page draws at once; the loaded buckets replace the list when ready.
        var buckets by remember { mutableStateOf(emptyList<Bucket>()) }
        val scope = rememberCoroutineScope()
        // Runs once when the page enters composition and is cancelled if it leaves first.
        LaunchedEffect(Unit) {
            // The folder scan and the database read run off the main thread. The refresh comes
            // first so new folders and current counts appear in the list.
            buckets = withContext(Dispatchers.IO) {
                BackupEngine(app).refreshLocalIndex()
                app.getDatabase().getBuckets()
            }
        }
        Page("Phone folders", onBack) {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                for (bucket in buckets) {
                    // Pluralised count: 1 gives "1 item", 0 or 2 give "0 items" or "2 items". A
                    // switch shows on only for the ON state.
                    SettingsComponents.toggleItem(bucket.name, "${bucket.count} item${if (bucket.count == 1) "" else "s"}", bucket.state == BucketState.ON) { on ->
                        scope.launch {
                            // After each change the whole list is read back from the database, so
                            // the switches show what was stored. requestRefresh runs after the new
                            // state is written.
                            buckets = withContext(Dispatchers.IO) {
                                app.getDatabase().updateBucketState(bucket.id, if (on) BucketState.ON else BucketState.OFF)
                                app.requestRefresh()
                                app.getDatabase().getBuckets()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The photos library: Trove's library folders (what Photos shows) and the upload pattern, loaded through
     * App.loadLibrarySettings; saving PUTs them (TaskContinuation kind 10) and keeps the pattern for the backups.
     */
    @JvmStatic @Composable
    fun libraryScreen(app: App, onBack: () -> Unit) {
        // These holders start empty or null; loadLibrarySettings fills them. A null settings value
        // means nothing has loaded yet.
        val settings = remember { mutableStateOf<MediaSettings?>(null) }
        val folders = remember { mutableStateOf(emptyList<String>()) }
        val shared = remember { mutableStateOf<Boolean?>(null) }
        val uploadRoot = remember { mutableStateOf(emptyList<String>()) }
        val template = remember { mutableStateOf("") }
        val error = remember { mutableStateOf<String?>(null) }
        val troveFolders = remember { mutableStateOf<List<String>?>(null) }
        val subtitle = remember { mutableStateOf<String?>(null) }
        var pattern by remember { mutableStateOf("") }
        val scope = rememberCoroutineScope()
        LaunchedEffect(Unit) {
            app.loadLibrarySettings(settings, folders, shared, uploadRoot, template, error)
            // The editable pattern joins the upload root and the template. For example, root
            // ["a","b"] with template "/x" gives "/a/b/x".
            pattern = "/" + uploadRoot.value.joinToString("/") + template.value
            // Without a session no server folders are listed, and troveFolders stays null.
            val client = app.sessionState.value as WebDavClient? ?: return@LaunchedEffect
            troveFolders.value = runCatching {
                // A PROPFIND of depth 1 on "/" returns the root and its direct children. The
                // filter keeps child collections and drops the root itself. Any failure yields an
                // empty list instead of an error.
                withContext(Dispatchers.IO) { client.propfind("/", 1) }.map { it as DavEntry }.filter { it.isCollection && it.path != "/" }.map { it.path }
            }.getOrElse { emptyList() }
        }
        // The sections are LazyColumn item bodies whose scope they never read: here one scrolling column holds them.
        Column(Modifier.fillMaxSize().safeDrawingPadding().padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)) {
            TextButton(onClick = onBack) { Text("Back") }
            // The heading drawn by ToolbarActionHandler kind 25 takes its text style from the
            // headlineSmall style around it.
            ProvideTextStyle(MaterialTheme.typography.headlineSmall) { ToolbarActionHandler(25).invoke(currentComposer, 0) }
            LibraryPageContent(settings, error, 1).invoke(null, currentComposer, 0)
            // These two items appear only after the settings have loaded and while no library
            // folder is chosen.
            if (settings.value != null && folders.value.isEmpty()) {
                ToolbarActionHandler(26).invoke(currentComposer, 0)
                ToolbarActionHandler(27).invoke(currentComposer, 0)
            }
            // Remove assigns a new list without that folder, so the state change redraws both
            // lists and the folder moves to the Add section.
            for (folder in folders.value) FolderRow(folder, "Remove") { folders.value -= folder }
            LibraryPageContent(subtitle, troveFolders, 0).invoke(null, currentComposer, 0)
            // Offers only server folders not already chosen; with troveFolders still null nothing
            // is offered. Add appends to the end.
            for (folder in troveFolders.value.orEmpty() - folders.value.toSet()) FolderRow(folder, "Add") { folders.value += folder }
            // The pattern field and Save appear only once settings have loaded. The shared flag is
            // carried over unchanged from the loaded value.
            settings.value?.let { loaded ->
                OutlinedTextField(pattern, { pattern = it }, Modifier.fillMaxWidth(), label = { Text("Upload pattern") }, singleLine = true)
                Button(onClick = {
                    scope.launch {
                        // If the session has ended by the time Save is pressed, nothing is sent.
                        val client = app.sessionState.value as WebDavClient? ?: return@launch
                        // TaskContinuation kind 10 is cast to a suspend block and run on the IO
                        // dispatcher. It PUTs the folders, shared flag and trimmed pattern, and
                        // returns the settings the server saved.
                        @Suppress("UNCHECKED_CAST")
                        val put = TaskContinuation(MediaSettings(folders.value, loaded.shared, pattern.trim()), client, null, 10.toByte())
                            as suspend CoroutineScope.() -> Any?
                        try {
                            val saved = withContext(Dispatchers.IO, put) as MediaSettings
                            // The pattern from the server's answer, not the typed text, is kept
                            // for the backups. The page closes only after a successful save.
                            app.getSettings().setUploadPattern(saved.upload)
                            onBack()
                        } catch (e: Exception) {
                            // Any failure keeps the page open and shows this message in the error
                            // line at its end.
                            error.value = "Couldn't save the library settings: ${e.message}"
                        }
                    }
                }, modifier = Modifier.fillMaxWidth()) { Text("Save") }
            }
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        }
    }
}

/**
 * The folder name takes the width the action button leaves, so the button lines up at the row's
 * end.
 */
@Composable
private fun FolderRow(folder: String, action: String, onClick: () -> Unit) {
    Row {
        Text(folder, Modifier.weight(1f).padding(vertical = 12.dp))
        TextButton(onClick = onClick) { Text(action) }
    }
}
