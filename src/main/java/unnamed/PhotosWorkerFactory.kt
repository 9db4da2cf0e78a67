/*
 * Handles several unrelated jobs on one class, and the one-byte kind passed to the constructor
 * only changes how toString renders the instance. The album-sync path runs in order:
 * partitionItems sorts items into buckets as an AlbumSplit, pushPendingAlbums copies or records each
 * bucket remotely and queues local-only items in the pending_album table, and applyChangedItems
 * later replays queued rows through the same two methods once a matching remote item exists. Other
 * members pick a metadata decoder by MIME type, build WorkManager workers by reflection, and post
 * a low-storage notification. That notification reads and writes snooze values in
 * SharedPreferences, which carry state between calls.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.usage.StorageStatsManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.os.storage.StorageManager
import android.text.format.Formatter
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BuildDrawCacheParams
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.media3.common.Format
import androidx.media3.exoplayer.metadata.MetadataDecoderFactory
import androidx.media3.extractor.metadata.MetadataDecoder
import androidx.media3.extractor.metadata.dvbsi.AppInfoTableDecoder
import androidx.media3.extractor.metadata.emsg.EventMessageDecoder
import androidx.media3.extractor.metadata.icy.IcyDecoder
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.metadata.scte35.SpliceInfoDecoder
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import se.valredex.trove.photos.App
import se.valredex.trove.photos.MainActivity
import se.valredex.trove.photos.R
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID

class PhotosWorkerFactory : BuildDrawCacheParams, BoxScope, MetadataDecoderFactory {
    /**
     * Every instance reports the same shared density, with scale 1.0 on both components.
     */
    override val density: Density get() = DENSITY_UNIT

    override val size: Size get() = Size.Unspecified

    override val layoutDirection: LayoutDirection
        get() = LAYOUT_DIRECTION_LTR

    /**
     * Only kind 17 prints as "{}"; every other kind falls back to the default Object rendering.
     */
    override fun toString(): String =
        when (kind.toInt()) {
            17 -> "{}"
            else -> super.toString()
        }

    companion object {
        /**
         * Each axis runs from -1 to 1 with 0 at the centre; for the two-axis values the first
         * argument is horizontal and the second vertical, so CENTER_START is (-1, 0).
         */
        @JvmField val TOP_START = BiasAlignment(-1.0f, -1.0f)
        @JvmField val TOP_CENTER = BiasAlignment(0.0f, -1.0f)
        @JvmField val TOP_END = BiasAlignment(1.0f, -1.0f)
        @JvmField val CENTER_START = BiasAlignment(-1.0f, 0.0f)
        @JvmField val CENTER = BiasAlignment(0.0f, 0.0f)
        @JvmField val CENTER_END = BiasAlignment(1.0f, 0.0f)
        @JvmField val BOTTOM_START = BiasAlignment(-1.0f, 1.0f)
        @JvmField val BOTTOM_CENTER = BiasAlignment(0.0f, 1.0f)
        @JvmField val BOTTOM_END = BiasAlignment(1.0f, 1.0f)
        @JvmField val HORIZONTAL_START = BiasAlignment.Horizontal(-1.0f)
        @JvmField val HORIZONTAL_CENTER = BiasAlignment.Horizontal(0.0f)
        @JvmField val HORIZONTAL_END = BiasAlignment.Horizontal(1.0f)
        @JvmField val VERTICAL_TOP = BiasAlignment.Vertical(-1.0f)
        @JvmField val VERTICAL_CENTER = BiasAlignment.Vertical(0.0f)
        @JvmField val VERTICAL_BOTTOM = BiasAlignment.Vertical(1.0f)
        /**
         * These instances differ only in kind, and in the code here that byte affects nothing but
         * toString.
         */
        @JvmField val TYPE_NONE = PhotosWorkerFactory(1)
        @JvmField val TYPE_SECOND = PhotosWorkerFactory(2)
        @JvmField val TYPE_THIRD = ck0(18.toByte())
        @JvmField val TYPE_FOURTH = PhotosWorkerFactory(4)
        @JvmField val TYPE_FOURTH_BUILDER = n3(23.toByte())
        @JvmField val TYPE_TWENTY_EIGHT_BUILDER = h10(27.toByte())
        @JvmField val TYPE_TWENTY_NINE_BUILDER = h10(28.toByte())
        @JvmField val TYPE_THIRTY_BUILDER = h10(29.toByte())
        @JvmField val TYPE_ZERO = c20(0.toByte())
        @JvmField val TYPE_FOUR_BUILDER = kw(4.toByte())
        @JvmField val TYPE_FIVE = PhotosWorkerFactory(5)
        @JvmField val TYPE_SIX = k9(0)
        @JvmField val TYPE_SIX_ONE = k9(1)
        @JvmField val TYPE_SIX_TWO = k9(2)
        @JvmField val TYPE_SEVEN = PhotosWorkerFactory(7)
        @JvmField val TYPE_EIGHT = PhotosWorkerFactory(8)
        @JvmField val TYPE_NINE = PhotosWorkerFactory(9)
        @JvmField val TYPE_TEN = PhotosWorkerFactory(10)
        @JvmField val TYPE_ELEVEN = PhotosWorkerFactory(11)
        @JvmField val TYPE_TWELVE = PhotosWorkerFactory(12)
        @JvmField val TYPE_THIRTEEN = PhotosWorkerFactory(13)
        @JvmField val TYPE_FOURTEEN = PhotosWorkerFactory(14)
        @JvmField val TYPE_FIFTEEN = PhotosWorkerFactory(15)
        @JvmField val TYPE_SIXTEEN = PhotosWorkerFactory(16)
        @JvmField val LAYOUT_DIRECTION_LTR: LayoutDirection = LayoutDirection.Ltr
        @JvmField val DENSITY_UNIT: Density = Density(1.0f, 1.0f)
        @JvmField val TYPE_SEVENTEEN = PhotosWorkerFactory(17)
        @JvmField val TYPE_EIGHTEEN = PhotosWorkerFactory(18)
        @JvmField val TYPE_NINETEEN = PhotosWorkerFactory(19)
        @JvmField val TYPE_TWENTY = PhotosWorkerFactory(20)
        @JvmField val TYPE_TWENTY_ONE = PhotosWorkerFactory(21)
        /**
         * NaN is unequal to every value, itself included, so a coordinate comparison against this
         * rectangle never matches.
         */
        @JvmField val UNSET_RECT: Rect = Rect(Float.NaN, Float.NaN, Float.NaN, Float.NaN)
        @JvmField val TYPE_TWENTY_THREE = PhotosWorkerFactory(23)
        @JvmField val TYPE_TWENTY_FOUR = PhotosWorkerFactory(24)
        @JvmField val TYPE_TWENTY_FIVE = PhotosWorkerFactory(25)
        @JvmField val TYPE_TWENTY_SIX = PhotosWorkerFactory(26)
        @JvmField val TYPE_TWENTY_SEVEN = PhotosWorkerFactory(27)
        @JvmField val TYPE_TWENTY_EIGHT = PhotosWorkerFactory(28)
        @JvmField val TYPE_TWENTY_NINE = PhotosWorkerFactory(29)

        /**
         * Partitionne les items en fonction de l'état existant
         */
        @JvmStatic
        fun partitionItems(
            album: Album,
            items: List<MediaItem>,
            syncSharedAlbum: Boolean,
        ): AlbumSplit {
            // The shared prefix is looked up only when album.folders is non-empty and shared sync is
            // requested; a null prefix disables the newForAlbum bucket and makes pushPendingAlbums
            // skip its copy phase.
            val mediaPrefix = if (!album.folders.isEmpty() && syncSharedAlbum)
                album.folders.firstOrNull() as String?
            else null

            val newForAlbum = ArrayList<RemoteMedia>()
            val changed = ArrayList<RemoteMedia>()
            val altered = ArrayList<LocalMedia>()
            var unmodified = 0

            // Each item lands in at most one bucket: remote items already in album are only counted;
            // with a prefix, remote paths lacking "/shared/" go to newForAlbum; other remote items
            // go to changed; items with only a local part go to altered; items with neither are
            // dropped. Example: one known item, one remote at "/a/x.jpg" with a prefix set, and
            // one local-only item give ([x], [], [local], 1, prefix).
            for (media in items) {
                val remote = media.remote
                if (remote != null) {
                    if (album.ids.contains(remote.id) || album.isInFolder(remote)) {
                        unmodified++
                        continue
                    }
                    if (mediaPrefix != null && !remote.path.startsWith("/shared/")) {
                        newForAlbum.add(remote)
                        continue
                    }
                }
                if (remote != null) {
                    changed.add(remote)
                    continue
                }
                val local = media.local
                if (local != null) {
                    altered.add(local)
                }
            }

            // pushPendingAlbums reads this result as newForAlbum, changed, localOnly = altered and
            // folder = prefix.
            return AlbumSplit(newForAlbum, changed, altered, unmodified, mediaPrefix)
        }
    }

    @JvmField
    val kind: Byte

    constructor(number: Byte) : super()  {
        this.kind = number
    }

    override fun Modifier.align(alignment: Alignment): Modifier = then(BoxChildDataElement(alignment))

    override fun Modifier.matchParentSize(): Modifier = then(MatchParentSizeElement())

    /**
     * Runs three independent phases: copy new items into the shared folder, send changed paths in
     * one batch, and queue local-only items. It returns the number of successful copies paired
     * with the size of the changed list.
     */
    suspend fun pushPendingAlbums(client: WebDavClient, album: Album, split: AlbumSplit, database: MediaDatabase): Serializable {
        var copied = 0
        val folder = split.folder
        if (folder != null && !split.newForAlbum.isEmpty()) {
            // Names already present in the destination folder
            val existing = withContext(Dispatchers.IO) { CloudApiCall(client, folder, null, 3.toByte()).invokeSuspend(Unit) } as List<DavEntry>?
            val taken = HashSet<String>()
            // The taken set starts with names derived by substringAfterLast from each path already in the
            // destination folder, so copies never reuse them.
            for (entry in existing ?: emptyList()) {
                val path = entry.path
                taken.add(path.substringAfterLast('/', path))
            }
            for (item in split.newForAlbum) {
                var name = sanitizeFileName(item.name)
                var suffix = 2
                // Each suffix is applied to the base name rather than to the previous attempt. If
                // both the base name and the suffix-2 name are taken, the loop tries suffix 3.
                while (taken.contains(name)) {
                    name = numberedName(sanitizeFileName(item.name), suffix)
                    suffix++
                }
                val moved = withContext(Dispatchers.IO) { client.move(item.path, joinPath(folder, name)) }
                // A name is reserved only after a successful move, so later items in the same
                // batch still avoid it, while a failed move leaves the name free.
                if (moved) {
                    taken.add(name)
                    copied++
                }
            }
        }

        // All changed items go out in a single call, as paths together with the album id.
        if (!split.changed.isEmpty()) {
            val albumId = album.id
            val paths = split.changed.map { it.path }
            withContext(Dispatchers.IO) { client.addToAlbum(paths, albumId) }
        }

        // Local-only items are queued until they have been uploaded
        for (local in split.localOnly) {
            val localId = local.id
            val albumId = album.id
            // The move flag is 1 exactly when the album had a shared prefix.
            val move = if (split.folder != null) 1 else 0
            val db: SQLiteDatabase = database.writableDatabase
            val values = ContentValues()
            values.put("local_id", localId)
            values.put("album_id", albumId)
            values.put("move", move)
            // If the row breaks a uniqueness constraint, the existing row is replaced instead of
            // the insert failing.
            db.insertWithOnConflict("pending_album", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
        return Pair(copied, split.changed.size)
    }

    /**
     * Replays queued rows whose local item now has a remote counterpart, and returns true if at
     * least one row was consumed through a match.
     */
    suspend fun applyChangedItems(client: WebDavClient, database: MediaDatabase, items: ArrayList<RemoteMedia>): Boolean {
        val pending = database.getPendingAlbums()
        // With nothing queued, it returns false without fetching albums.
        if (pending.isEmpty()) return false

        // Albums are fetched only if some row has a real album id; -1 marks rows that belong to no
        // album.
        val albums: Map<Long, Album> =
            if (pending.any { it.albumId != -1L }) {
                (withContext(Dispatchers.IO) { ApiFetchContinuation(client, null, 0.toByte()).invokeSuspend(Unit) } as Iterable<Album>).associateBy { it.id }
            } else {
                emptyMap()
            }
        val localById = database.getLocals().associateBy { it.id }
        // Items without a hash are left out, and if two items share a key, associateBy keeps the
        // last one.
        val remoteByKey = items.filter { it.hash != null }.associateBy { it.hash }

        var changed = false
        for (entry in pending) {
            val localId = entry.localId
            val albumId = entry.albumId
            val local = localById[localId]
            // For a row without an album, the row is dropped when its local item is gone. When a
            // remote match exists, setFavorite is called with that single remote item and the row is
            // removed; with no match yet, the row stays for a later pass.
            if (albumId == -1L) {
                if (local == null) {
                    database.deletePendingAlbum(localId, albumId)
                } else {
                    val key = local.hash
                    if (key != null) {
                        val remote = remoteByKey[key]
                        if (remote != null) {
                            withContext(Dispatchers.IO) { client.setFavorite(listOf(remote.path), true) }
                            database.deletePendingAlbum(entry.localId, entry.albumId)
                            changed = true
                        }
                    }
                }
            } else {
                // For a row with an album, a one-item list built from the matched local and remote
                // items runs through partitionItems and pushPendingAlbums, with entry.move as the
                // shared-sync flag.
                val album = albums[albumId]
                if (album != null && local != null) {
                    val key = local.hash
                    if (key != null) {
                        val remote = remoteByKey[key]
                        if (remote != null) {
                            val split = partitionItems(
                                album,
                                listOf(MediaItem("l" + local.id, local, remote, StorageLocation.BOTH, false)),
                                entry.move
                            )
                            pushPendingAlbums(client, album, split, database)
                            database.deletePendingAlbum(entry.localId, entry.albumId)
                            changed = true
                        }
                    }
                } else {
                    // Rows whose album or local item no longer exists are removed without setting
                    // changed.
                    database.deletePendingAlbum(localId, albumId)
                }
            }
        }
        return changed
    }

    /**
     * The MIME types listed here are the same five that supportsFormat accepts. Any other type is
     * refused with an IllegalArgumentException.
     */
    override fun createDecoder(format: Format): MetadataDecoder {
        val mimeType = format.sampleMimeType
        when (mimeType) {
            "application/vnd.dvb.ait" -> return AppInfoTableDecoder()
            "application/x-icy" -> return IcyDecoder()
            "application/id3" -> return Id3Decoder(null)
            "application/x-emsg" -> return EventMessageDecoder()
            "application/x-scte35" -> return SpliceInfoDecoder()
        }
        throw IllegalArgumentException("Attempted to create decoder for unsupported MIME type: " + mimeType)
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Loads the named class, which must be a ListenableWorker subclass with a (Context, WorkerParameters)
     * constructor. Lookup and construction failures are logged with the class name and then
     * rethrown.
     */
    fun createWorker(context: Context, className: String, parameters: WorkerParameters): ListenableWorker? {
        val workerClass = try {
            Class.forName(className).asSubclass(ListenableWorker::class.java)
        } catch (e: Throwable) {
            Logger.get().error(Logger.tagWithPrefix("WorkerFactory"), "Invalid class: ".plus(className), e)
            throw e
        }
        val worker = try {
            workerClass.getDeclaredConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(context, parameters) as ListenableWorker
        } catch (e: Throwable) {
            Logger.get().error(Logger.tagWithPrefix("WorkerFactory"), "Could not instantiate ".plus(className), e)
            throw e
        }
        // A worker whose used flag is already set is refused with an IllegalStateException in
        // place of being returned.
        if (!worker.isUsed) {
            return worker
        }
        throw IllegalStateException("WorkerFactory (" + javaClass.name + ") returned an instance of a ListenableWorker (" + className +
            ") which has already been invoked. createWorker() must always return a new instance of a ListenableWorker.")
        return null
    }

    /** With post false only tells whether storage is low enough, the reminder on and not snoozed (the offer's rule). */
    fun notifyLowStorage(context: Context, post: Boolean = true): Boolean {
        val prefs = AppContexts.getApp(context).getSettings().delegate as SharedPreferences
        val sm = context.getSystemService(android.app.usage.StorageStatsManager::class.java)!!
        val uuid: UUID = StorageManager.UUID_DEFAULT
        // Free and total bytes are read for the default storage volume.
        val free = sm.getFreeBytes(uuid)
        val total = sm.getTotalBytes(uuid)

        // Load db media
        val app: App = AppContexts.getApp(context)
        val uploads = app.getDatabase().getBackups().values.associateBy({ it.localId }, { it.remotePath })
        val entries = mergeItems(app.getDatabase().getLocals(), app.getDatabase().getRemotes(), app.getDatabase().getBuckets(), uploads)

        // The candidates are the entries selected by freeUpCandidates using the keep_days setting, which
        // defaults to 30; their count gates the whole reminder.
        val candidates = freeUpCandidates((app.getSettings().delegate as SharedPreferences).getInt("keep_days", 30), entries)
        val candidateCount = candidates.size

        val enabled = prefs.getBoolean("low_storage_reminder", true)
        val threshold = prefs.getInt("low_storage_percent", 10)
        val snoozeUntil = prefs.getLong("low_storage_snoozed_until", 0L)
        val snoozeFreeBaseline = prefs.getLong("low_storage_free_at_snooze", 0L)
        val now = System.currentTimeMillis()
        // A total of zero counts as 100% free, so no notification follows. Example: 5 GB free of
        // 64 GB is about 7.8%, below the default 10, so the checks continue.
        val percentFree = if (total > 0L) free * 100.0 / total else 100.0

        if (!enabled || candidateCount == 0) return false
        if (percentFree >= threshold) return false
        // While snoozed, the reminder stays silent unless free space has dropped below half of the
        // baseline saved at snooze time. Example: with a 4 GB baseline, 1.9 GB free triggers it
        // again.
        if (now < snoozeUntil && free >= snoozeFreeBaseline * 0.5) return false
        if (!post) return true
        if (context.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS)
            != android.content.pm.PackageManager.PERMISSION_GRANTED) return false

        val nm = context.getSystemService(android.app.NotificationManager::class.java)!!
        // Creating a channel whose id already exists does not reset settings the user has changed
        // for it.
        nm.createNotificationChannel(
            NotificationChannel("storage", context.getString(R.string.storage_channel), NotificationManager.IMPORTANCE_DEFAULT))

        // Open the app on tap.
        val tap = PendingIntent.getActivity(context, 0,
            Intent(context, MainActivity::class.java)
                .putExtra("se.app_dev.trove.photos.LOW_STORAGE", true)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // The bytes that could be freed are the sum of size over all candidates.
        val freeingBytes = candidates.sumOf { it.size }
        val text = "${Formatter.formatShortFileSize(context, free)} free. ${candidateCount} items are safely in Trove; " +
                   "removing them from the phone makes ${Formatter.formatShortFileSize(context, freeingBytes)}."
        val builder = NotificationCompatBuilder(context, "storage")
        val base: Notification = builder.mNotification
        base.icon = R.drawable.ic_status
        builder.mContentTitle = NotificationCompatBuilder.limitCharSequenceLength(context.getString(R.string.low_storage_title))
        builder.mContentText = NotificationCompatBuilder.limitCharSequenceLength(text)
        val style = NotificationCompatBigTextStyle()
        style.mBigText = NotificationCompatBuilder.limitCharSequenceLength(text)
        builder.setStyle(style)
        builder.mContentIntent = tap
        base.flags = base.flags or Notification.FLAG_AUTO_CANCEL
        // The fixed id 2 makes each new reminder replace the previous one.
        nm.notify(2, builder.build())

        // Snooze for 3 days and remember free space at this moment, so we can
        // re-nudge if free space gets halved before the snooze expires.
        val snoozeTime = System.currentTimeMillis()
        val snoozePrefs = AppContexts.getApp(context).getSettings().delegate as SharedPreferences
        // 3 days is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
        snoozePrefs.edit().putLong("low_storage_snoozed_until", snoozeTime + 3 * 24 * 60 * 60 * 1000L).apply()
        snoozePrefs.edit().putLong("low_storage_free_at_snooze", free).apply()
        return true
    }

    /**
     * Accepts exactly the five MIME types that createDecoder maps; every other type is refused.
     */
    override fun supportsFormat(format: Format): Boolean {
        val mimeType = format.sampleMimeType
        return "application/id3" == mimeType || "application/x-emsg" == mimeType ||
            "application/x-scte35" == mimeType || "application/x-icy" == mimeType ||
            "application/vnd.dvb.ait" == mimeType
    }
}
