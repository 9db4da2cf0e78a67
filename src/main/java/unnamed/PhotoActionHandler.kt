/*
 * Carries out photo actions for the photos screen: moving local copies to the system trash, saving
 * remote-only items to the phone, opening an editor and launching further actions. Every trash
 * goes through requestTrash, which wraps a MediaStore trash request in an IntentSenderRequest and
 * runs it through intentLauncher, with the outcome reported to the callback passed in. Longer work
 * runs as coroutines in scope, and messages for the user are posted through state.pushTransient.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import se.valredex.trove.photos.App

class PhotoActionHandler(
    @JvmField val context: Context,
    @JvmField val scope: CoroutineScope,
    val state: PhotosScreenState,
    @JvmField val intentLauncher: TaskExecutor,
) {
    /**
     * The cast throws ClassCastException if the application object is not an App.
     */
    val app = context.applicationContext as App

    /**
     * Trashes the loaded items batch by batch, stopping at the first batch the user declines.
     * Returns the number of trashed items and their total size, or null if none were trashed.
     */
    suspend fun freeUpSpace(keepDays: Int): Pair<Int, Long>? {
        try {
            // Loading runs on the IO dispatcher so the caller's thread is not blocked.
            val items: List<MediaItem> = withContext(Dispatchers.IO, LoadItemsCoroutine(this, keepDays, null, 1))
            var trashed = 0
            for (batch in chunkBatches(items)) {
                // The coroutine stays suspended until the continuation handed to ResumeCallback is
                // resumed with a Boolean for this batch.
                val granted = suspendCancellableCoroutine<Boolean> { cont ->
                    val uris = ArrayList<Uri>(batch.size)
                    for (item in batch) {
                        // Every loaded item must have a local copy; one without it throws here and
                        // ends the whole loop.
                        uris.add(Uri.parse(item.local!!.uri))
                    }
                    requestTrash(uris, ResumeCallback(cont, 0))
                }
                if (!granted) break
                trashed += batch.size
            }
            // The phone copies just trashed leave the local index (read again from MediaStore), as after a delete.
            if (trashed > 0) withContext(Dispatchers.IO) { BackupEngine(app).refreshLocalIndex() }
            return if (trashed > 0) {
                // Sizes are summed over the first trashed items, e.g. 8 items, two batches of 3
                // accepted, third declined: trashed is 6 and the first 6 sizes are added.
                Pair(trashed, items.take(trashed).sumOf { it.local!!.size })
            } else {
                null
            }
        } finally {
            // Runs on success, failure and cancellation alike, so the screen is told to refresh
            // even after a partial trash.
            app.requestRefresh()
        }
    }

    fun trashPhotos(list: List<MediaItem>, callback: () -> Unit) {
        // An item may have both copies: its local part goes to the system trash and its remote
        // path to SwitchTask.
        val local = list.mapNotNull { it.local }
        val remotePaths = list.mapNotNull { it.remote?.path }
        val afterTrash = SwitchTask(this, remotePaths, callback, 11)
        if (local.isEmpty()) {
            // With nothing local there is no system dialog, so the remote step runs at once.
            afterTrash.invoke()
        } else {
            requestTrash(
                ArrayList(local.map { lp -> Uri.parse(lp.uri) }),
                TrashListener(afterTrash, 6)
            )
        }
    }

    fun backUpPhotos(list: List<MediaItem>) {
        // Only items missing a local copy are saved, and those without a remote entry are dropped
        // as well.
        val backupItems = list.filter { it.local == null }
        val remoteEntries = backupItems.mapNotNull { it.remote }
        if (remoteEntries.isEmpty()) {
            state.pushTransient("Already on this phone")
            return
        }
        val client = app.sessionState.value as WebDavClient?
        if (client == null) {
            state.pushTransient("Not signed in")
            return
        }
        // The view model's scope: leaving the screen (e.g. opening a photo) doesn't end the save.
        state.viewModelScope.launch { saveAll(ArrayList(remoteEntries), this@PhotoActionHandler, client) }
    }

    fun editPhoto(item: MediaItem) {
        // Items without a local copy are ignored without a message.
        val local = item.local ?: return
        val editIntent = Intent(Intent.ACTION_EDIT)
            .setDataAndType(Uri.parse(local.uri), local.mime)
            .addFlags(
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        try {
            val chooser = Intent.createChooser(editIntent, null)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
        } catch (e: Throwable) {
            state.pushTransient("No editor app installed")
        }
    }

    fun requestTrash(list: ArrayList<Uri>, callback: TrashCallback) {
        // Passing true asks to move the items into the trash rather than restore them.
        val trashRequest: PendingIntent = MediaStore.createTrashRequest(context.contentResolver, list, true)
        val sender: IntentSender = trashRequest.intentSender
        val request = IntentSenderRequest.Builder(sender).build()
        intentLauncher.run(request, TrashRequestCallback(this, callback, 28))
    }

    fun launchAction(list: List<MediaItem>) {
        scope.launch(block = LaunchActionCoroutine(this, list, null))
    }
}
