/*
 * Two suspend helpers for photo actions. One removes the selected items from an album over WebDAV,
 * and the other saves photos one at a time. Both do their client work on Dispatchers.IO and report
 * the outcome through pushTransient.
 */
package unnamed

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Removes those of [photos] that are in [album] from it, and reports how many are only in the
 * album's folder and so have to be moved out in Trove.
 */
internal suspend fun PhotosScreenState.removeFromAlbum(
    photos: ArrayList<MediaItem>,
    album: Album,
    client: WebDavClient,
) {
    val items = photos.mapNotNull { it.remote }
    // Only remotes whose id is one of album.ids are removed. Photos without a remote were
    // already dropped by mapNotNull.
    val ours = items.filter { it.id in album.ids }
    // These photos are only counted for the message, never removed.
    val others = photos.count { photo ->
        val remote = photo.remote
        remote != null && remote.id !in album.ids && album.isInFolder(remote)
    }
    // When nothing matches, no request is sent.
    if (ours.isNotEmpty()) {
        val albumId = album.id
        val paths = ours.map { it.path }
        withContext(Dispatchers.IO) { client.removeItems(paths, albumId) }
    }
    val parts = buildList {
        if (ours.isNotEmpty()) add("${ours.size} removed from ${album.name}")
        if (others > 0) add("$others are in the album's folder; move them out in Trove to remove them")
    }
    // For example, 2 matches and 1 folder item give "2 removed from <name>. 1 are in the album's
    // folder…".
    pushTransient(parts.joinToString(". "))
}

/**
 * Saves each of [photos] in turn, showing the progress and then a summary on the handler's
 * screen state; a failed photo does not stop the others.
 */
internal suspend fun saveAll(photos: ArrayList<RemoteMedia>, handler: PhotoActionHandler, client: WebDavClient) {
    val state = handler.state
    var done = 0
    var lastError: String? = null
    // With 3 photos, the second pass shows "Saving 2 of 3…".
    photos.forEachIndexed { i, photo ->
        state.pushTransient(
            if (photos.size == 1) "Saving ${photo.name}…"
            else "Saving ${i + 1} of ${photos.size}…"
        )
        // A failure is caught per photo so the loop goes on, and only the last error text is kept.
        try {
            withContext(Dispatchers.IO) { MediaHelper.KIND_0.exportToMediaStore(handler.app, client, photo) }
            done++
        } catch (e: CancellationException) {
            throw e // a cancelled save is no failed item
        } catch (e: Exception) {
            lastError = e.message ?: e::class.java.simpleName
        }
    }
    // A refresh is requested whatever the outcome.
    handler.app.requestRefresh()
    // For example, 3 photos with one failure give "2 saved, 1 failed: <last error>".
    state.pushTransient(when {
        lastError == null -> if (done == 1) "Saved to Pictures/Trove" else "$done items saved to Pictures/Trove"
        done == 0 -> "Couldn't save: $lastError"
        else -> "$done saved, ${photos.size - done} failed: $lastError"
    })
}
