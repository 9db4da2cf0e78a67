/*
 * One tile of the photo grid: a phone item, a Trove item or both (the same photo in both places), with where it
 * lives and whether its folder still waits for backup. Its name, video flag and time come from the phone copy
 * when there is one.
 */
package unnamed

enum class StorageLocation { LOCAL, BOTH, REMOTE }

class MediaItem(
    @JvmField val id: String,
    @JvmField val local: LocalMedia?,
    @JvmField val remote: RemoteMedia?,
    @JvmField val location: StorageLocation,
    @JvmField val pendingUpload: Boolean,
) {
    val isVideo: Boolean get() = local?.isVideo ?: remote!!.isVideo

    /** When it was taken, in epoch ms. */
    val timestamp: Long get() = local?.dateMs ?: remote!!.let { (it.takenAt ?: it.mtime) * 1000 }

    fun name(): String = local?.name ?: remote!!.name

    /** Its size in bytes, from the phone copy when there is one. */
    fun fileSize(): Long = local?.size ?: remote!!.size
}

/** A tag or album: its id and label, and the Trove items in it (by id, or by lying in one of the album's folders). */
class StateLookup(@JvmField val id: Long, @JvmField val label: String, @JvmField val items: Set<Long>, @JvmField val album: Album? = null) {
    fun matches(remote: RemoteMedia): Boolean = remote.id in items || album?.isInFolder(remote) == true
}

/** What the filters know: phone items per tag id (favourites under -1), Trove favourites, and every tag. */
class StateLookupFilter(
    @JvmField val tags: Map<Long, Set<Long>>,
    @JvmField val favorites: Set<Long>,
    @JvmField val tagList: List<StateLookup>,
)

/** Which items a collection shows (MediaHelper.filterItems). */
sealed class MediaFilter
object ZeroFilter : MediaFilter()
class TagFilter(@JvmField val id: Long) : MediaFilter()
object FavoriteFilter : MediaFilter()
object VideoFilter : MediaFilter()
object NotTagFilter : MediaFilter()
class NameFilter(@JvmField val name: String) : MediaFilter()
/** The items of one phone folder (by its bucket id). */
class FolderFilter(@JvmField val bucketId: Long) : MediaFilter()
class QueryFilter(@JvmField val query: String) : MediaFilter()

/** A file name safe to create in a cache folder: path separators and characters file systems reject become '_'. */
fun sanitizeFileName(name: String): String =
    name.replace(Regex("[\\\\/:*?\"<>|\\u0000-\\u001f]"), "_").trim().trimStart('.').ifEmpty { "file" }
