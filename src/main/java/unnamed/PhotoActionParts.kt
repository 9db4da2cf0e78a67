/*
 * The pieces PhotoActionHandler and MediaTrashTask run on: the launcher of the system's MediaStore requests and
 * the callbacks its result goes through, the items free-up-space trashes, the remote delete that follows a trash,
 * and sharing.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Launches system requests (a MediaStore trash or restore) and hands each result to the callback given with it. */
class TaskExecutor(registry: ActivityResultRegistry) {
    private var pending: ActivityResultCallback<ActivityResult>? = null
    private val launcher = registry.register("trove-media-request", ActivityResultContracts.StartIntentSenderForResult()) { result ->
        val callback = pending
        pending = null
        callback?.onActivityResult(result)
    }

    fun run(request: IntentSenderRequest, callback: ActivityResultCallback<ActivityResult>) {
        pending = callback
        launcher.launch(request)
    }
}

/** Whether the user allowed a MediaStore request. */
fun interface TrashCallback {
    fun onResult(granted: Boolean)
}

/** The request's activity result as allowed (RESULT_OK) or not. */
class TrashRequestCallback(val handler: PhotoActionHandler, val callback: TrashCallback, kind: Byte) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        callback.onResult(result.resultCode == Activity.RESULT_OK)
    }
}

/** Resumes a waiting batch with the user's answer. */
class ResumeCallback(val cont: CancellableContinuation<Boolean>, kind: Byte) : TrashCallback {
    override fun onResult(granted: Boolean) {
        if (cont.isActive) cont.resume(granted)
    }
}

/** Runs the next step once the phone copies are in the trash; a declined request stops there. */
class TrashListener(val next: SwitchTask, kind: Byte) : TrashCallback {
    override fun onResult(granted: Boolean) {
        if (granted) next.invoke()
    }
}

/** Puts the user's answer into a screen state. */
class TrashResultState(val state: MutableState<Boolean>, kind: Byte) : TrashCallback {
    override fun onResult(granted: Boolean) {
        state.value = granted
    }
}

/** How many phone copies one trash request asks for. */
const val TRASH_BATCH = 100

fun chunkBatches(items: List<MediaItem>): Iterable<List<MediaItem>> = items.chunked(TRASH_BATCH)

/** The phone copies that free-up-space may remove: safely in Trove and taken more than keepDays days ago. */
class LoadItemsCoroutine(val handler: PhotoActionHandler, val keepDays: Int, completion: Continuation<*>?, kind: Byte) :
    suspend (CoroutineScope) -> List<MediaItem> {
    override suspend fun invoke(scope: CoroutineScope): List<MediaItem> {
        val db = handler.app.getDatabase()
        val items = mergeItems(db.getLocals(), db.getRemotes(), db.getBuckets(), db.getBackups().values.associateBy({ it.localId }, { it.remotePath }))
        val candidates = freeUpCandidates(keepDays, items).toSet()
        return items.filter { it.local in candidates }
    }
}

/** Deletes the Trove copies at these paths (a missing one counts as deleted) and their rows in the remote index, reads the phone's index again, then runs onDone. */
class BatchJob(val handler: PhotoActionHandler, val paths: ArrayList<*>, val onDone: Function0<*>, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val client = handler.app.sessionState.value as WebDavClient?
        if (paths.isNotEmpty()) {
            try {
                if (client == null) error("Not signed in")
                withContext(Dispatchers.IO) {
                    for (path in paths) {
                        CloudApiCall(client, path as String, null, 1.toByte()).invokeSuspend(Unit)
                        TaskContinuation(handler, path, null, 8.toByte()).invokeSuspend(Unit)
                    }
                }
            } catch (e: Exception) {
                handler.state.pushTransient("Couldn't delete from Trove: " + (e.message ?: e::class.java.simpleName))
            }
        }
        // The phone copies just trashed leave the local index (read again from MediaStore) and the grid at once.
        withContext(Dispatchers.IO) { BackupEngine(handler.app).refreshLocalIndex() }
        handler.app.requestRefresh()
        onDone.invoke()
    }
}

/** Shares the items: phone copies by their MediaStore uri, Trove-only ones cached first (MediaHelper.cacheForSharing). */
class LaunchActionCoroutine(val handler: PhotoActionHandler, val list: List<MediaItem>, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val app = handler.app
        val uris = ArrayList<Uri>()
        try {
            for (item in list) {
                val local = item.local
                uris += if (local != null) Uri.parse(local.uri)
                else FileProvider.getUriForFile(app, app.packageName + ".shared", MediaHelper.KIND_0.cacheForSharing(app, item.remote!!))
            }
        } catch (e: Exception) {
            handler.state.pushTransient("Couldn't share: " + (e.message ?: e::class.java.simpleName))
            return
        }
        if (uris.isEmpty()) return
        val type = if (list.all { it.isVideo }) "video/*" else if (list.none { it.isVideo }) "image/*" else "*/*"
        val send = if (uris.size == 1) Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        else Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        send.setType(type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        handler.context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** A link a screen opens (SwitchTask kind 16). */
class LinkTarget(@JvmField val uri: String)
