/*
 * What the album sync and the free-up-space reminder of PhotosWorkerFactory rest on: the split of items for one
 * album, file names in a Trove folder, the server calls (WebDAV MOVE, album items, favourites), and the grid's items
 * with the phone copies that are safely in Trove.
 */
package unnamed

import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/** partitionItems' result: Trove items to move into the album's folder, Trove items to add, phone-only items to queue. */
class AlbumSplit(
    @JvmField val newForAlbum: List<RemoteMedia>,
    @JvmField val changed: List<RemoteMedia>,
    @JvmField val localOnly: List<LocalMedia>,
    @JvmField val unmodified: Int,
    @JvmField val folder: String?,
)

/** "IMG.jpg" numbered 2 is "IMG (2).jpg". */
fun numberedName(name: String, number: Int): String {
    val dot = name.lastIndexOf('.')
    return if (dot > 0) "${name.substring(0, dot)} ($number)${name.substring(dot)}" else "$name ($number)"
}

fun joinPath(folder: String, name: String): String = folder.trimEnd('/') + "/" + name

/** WebDAV MOVE without overwriting; false when the server refuses it. */
fun WebDavClient.move(from: String, to: String): Boolean {
    val request = Request.Builder().url(buildUrl(from)).method("MOVE", null)
        .header("Destination", buildUrl(to)).header("Overwrite", "F").build()
    return client.newCall(request).execute().use { it.isSuccessful }
}

/** POST /api/albums/{id}/items {"paths": [...]}. */
fun WebDavClient.addToAlbum(paths: List<String>, albumId: Long) {
    val json = JSONObject().put("paths", JSONArray(paths)).toString()
    execute(Request.Builder().url("$baseUrl/api/albums/$albumId/items").post(json.toRequestBody(WebDavClient.JSON_TYPE)).build()).close()
}

/** POST (add) or DELETE (remove) /api/favorites {"paths": [...]}. */
fun WebDavClient.setFavorite(paths: List<String>, favorite: Boolean) {
    val json = JSONObject().put("paths", JSONArray(paths)).toString()
    val request = Request.Builder().url("$baseUrl/api/favorites").method(if (favorite) "POST" else "DELETE", json.toRequestBody(WebDavClient.JSON_TYPE))
    execute(request.build()).close()
}

/**
 * One item per photo: a phone item and the Trove item with the same content (same SHA-256, or the path it was
 * uploaded to) are one item in both places; the rest are phone-only ("l<id>") or Trove-only ("r<id>"). A phone-only
 * item of a folder that is not off waits for backup.
 */
fun mergeItems(locals: List<LocalMedia>, remotes: List<RemoteMedia>, buckets: List<Bucket>, uploads: Map<Long, String>): List<MediaItem> {
    val byHash = remotes.filter { it.hash != null }.associateBy { it.hash }
    val byPath = remotes.associateBy { it.path }
    val off = buckets.filter { it.state == BucketState.OFF }.map { it.id }.toSet()
    val matched = HashSet<Long>()
    val items = ArrayList<MediaItem>()
    for (local in locals) {
        val remote = local.hash?.let { byHash[it] } ?: uploads[local.id]?.let { byPath[it] }
        if (remote != null) {
            matched.add(remote.id)
            items.add(MediaItem("l" + local.id, local, remote, StorageLocation.BOTH, false))
        } else {
            items.add(MediaItem("l" + local.id, local, null, StorageLocation.LOCAL, local.bucketId !in off))
        }
    }
    for (remote in remotes) {
        if (remote.id !in matched) items.add(MediaItem("r" + remote.id, null, remote, StorageLocation.REMOTE, false))
    }
    items.sortByDescending { it.timestamp }
    return items
}

/** The phone copies that are safely in Trove and older than keepDays: what free-up-space may remove. */
fun freeUpCandidates(keepDays: Int, items: List<MediaItem>, now: Long = System.currentTimeMillis()): List<LocalMedia> =
    items.filter { it.location == StorageLocation.BOTH && it.local!!.dateMs < now - keepDays * 86_400_000L }.map { it.local!! }
