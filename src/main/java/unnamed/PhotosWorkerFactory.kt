/*
 * Handles several unrelated jobs on one class, and the one-byte kind passed to the constructor
 * only changes how toString renders the instance. The album-sync path runs in order:
 * partitionItems sorts items into buckets as a ut0, pushPendingAlbums copies or records each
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
import androidx.work.WorkerParameters
import se.valredex.trove.photos.App
import se.valredex.trove.photos.MainActivity
import se.valredex.trove.photos.R
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID

class PhotosWorkerFactory : r60, fs, xr2 {
    /**
     * Every instance reports the same shared density, with scale 1.0 on both components.
     */
    override fun b(): re0 = DENSITY_UNIT

    override fun d(): Long = 9205357640488583168L

    override val layoutDirection: dg1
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
        @JvmField val TOP_START = no(-1.0f, -1.0f)
        @JvmField val TOP_CENTER = no(0.0f, -1.0f)
        @JvmField val TOP_END = no(1.0f, -1.0f)
        @JvmField val CENTER_START = no(-1.0f, 0.0f)
        @JvmField val CENTER = no(0.0f, 0.0f)
        @JvmField val CENTER_END = no(1.0f, 0.0f)
        @JvmField val BOTTOM_START = no(-1.0f, 1.0f)
        @JvmField val BOTTOM_CENTER = no(0.0f, 1.0f)
        @JvmField val BOTTOM_END = no(1.0f, 1.0f)
        @JvmField val HORIZONTAL_START = mo(-1.0f)
        @JvmField val HORIZONTAL_CENTER = mo(0.0f)
        @JvmField val HORIZONTAL_END = mo(1.0f)
        @JvmField val VERTICAL_TOP = lo(-1.0f)
        @JvmField val VERTICAL_CENTER = lo(0.0f)
        @JvmField val VERTICAL_BOTTOM = lo(1.0f)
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
        @JvmField val LAYOUT_DIRECTION_LTR: dg1 = dg1.Ltr
        @JvmField val DENSITY_UNIT: se0 = se0(1.0f, 1.0f)
        @JvmField val TYPE_SEVENTEEN = PhotosWorkerFactory(17)
        @JvmField val TYPE_EIGHTEEN = PhotosWorkerFactory(18)
        @JvmField val TYPE_NINETEEN = PhotosWorkerFactory(19)
        @JvmField val TYPE_TWENTY = PhotosWorkerFactory(20)
        @JvmField val TYPE_TWENTY_ONE = PhotosWorkerFactory(21)
        /**
         * NaN is unequal to every value, itself included, so a coordinate comparison against this
         * rectangle never matches.
         */
        @JvmField val UNSET_RECT: jo2 = jo2(Float.NaN, Float.NaN, Float.NaN, Float.NaN)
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
            agg: l4,
            items: List<wi3>,
            syncSharedAlbum: Boolean,
        ): ut0 {
            // The shared prefix is looked up only when agg.d is non-empty and shared sync is
            // requested; a null prefix disables the newForAlbum bucket and makes pushPendingAlbums
            // skip its copy phase.
            val mediaPrefix = if (!agg.d.isEmpty() && syncSharedAlbum)
                dy.Y(agg.e) as String?
            else null

            val newForAlbum = ArrayList<iq2>()
            val changed = ArrayList<iq2>()
            val altered = ArrayList<zo1>()
            var unmodified = 0

            // Each item lands in at most one bucket: remote items already in agg are only counted;
            // with a prefix, remote paths lacking "/shared/" go to newForAlbum; other remote items
            // go to changed; items with only a local part go to altered; items with neither are
            // dropped. Example: one known item, one remote at "/a/x.jpg" with a prefix set, and
            // one local-only item give ([x], [], [local], 1, prefix).
            for (media in items) {
                val db = media.c
                if (db != null) {
                    if (agg.a(db)) {
                        unmodified++
                        continue
                    }
                    if (mediaPrefix != null && !p93.b0(db.b, "/shared/", false)) {
                        newForAlbum.add(db)
                        continue
                    }
                }
                if (db != null) {
                    changed.add(db)
                    continue
                }
                val local = media.b
                if (local != null) {
                    altered.add(local)
                }
            }

            // pushPendingAlbums reads this result as a = newForAlbum, b = changed, c = altered and
            // e = prefix.
            return ut0(newForAlbum, changed, altered, unmodified, mediaPrefix)
        }
    }

    @JvmField
    val kind: Byte

    constructor(number: Byte) : super()  {
        this.kind = number
    }

    fun align(modifier: my1, alignment: no): my1 = modifier.c(bq(alignment))

    /**
     * Runs three independent phases: copy new items into the shared folder, send changed paths in
     * one batch, and queue local-only items. It returns the number of successful copies paired
     * with the size of the changed list.
     */
    suspend fun pushPendingAlbums(action: kn3, agg: l4, album: ut0, bg: x80): Serializable {
        var copied = 0
        val folder = album.e
        if (folder != null && !album.a.isEmpty()) {
            // Names already present in the destination folder
            val existing = sm2.h0(db0.j, gn3(action, folder, null, 3.toByte())) as List<u80>?
            val taken = HashSet<String>()
            // The taken set starts with names derived by i93.w0 from each path already in the
            // destination folder, so copies never reuse them.
            for (entry in existing ?: emptyList()) {
                val path = entry.a
                taken.add(i93.w0(path, '/', path))
            }
            for (item in album.a) {
                var name = sz3.P(item.c)
                var suffix = 2
                // Each suffix is applied to the base name rather than to the previous attempt. If
                // both the base name and the suffix-2 name are taken, the loop tries suffix 3.
                while (taken.contains(name)) {
                    name = sz3.L(sz3.P(item.c), suffix)
                    suffix++
                }
                val moved = sm2.h0(db0.j, ke(action, item.b, sz3.I(folder, name), null, 3.toByte())) as Boolean
                // A name is reserved only after a successful move, so later items in the same
                // batch still avoid it, while a failed move leaves the name free.
                if (moved) {
                    taken.add(name)
                    copied++
                }
            }
        }

        // All changed items go out in a single call, as paths together with the album id.
        if (!album.b.isEmpty()) {
            val albumId = agg.a
            val paths = album.b.map { it.b }
            sm2.h0(db0.j, en3(paths, action, albumId, null, 0.toByte()))
        }

        // Local-only items are queued until they have been uploaded
        for (local in album.c) {
            val localId = local.a
            val albumId = agg.a
            // The move flag is 1 exactly when the album had a shared prefix.
            val move = if (album.e != null) 1 else 0
            val db: SQLiteDatabase = bg.writableDatabase
            val values = ContentValues()
            values.put("local_id", localId)
            values.put("album_id", albumId)
            values.put("move", move)
            // If the row breaks a uniqueness constraint, the existing row is replaced instead of
            // the insert failing.
            db.insertWithOnConflict("pending_album", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
        return jc2(copied, album.b.size)
    }

    /**
     * Replays queued rows whose local item now has a remote counterpart, and returns true if at
     * least one row was consumed through a match.
     */
    suspend fun applyChangedItems(action: kn3, bg: x80, items: ArrayList<iq2>): Boolean {
        val pending = bg.j()
        // With nothing queued, it returns false without fetching albums.
        if (pending.isEmpty()) return false

        // Albums are fetched only if some row has a real album id; -1 marks rows that belong to no
        // album.
        val albums: Map<Long, l4> =
            if (pending.any { it.b != -1L }) {
                (sm2.h0(db0.j, fn3(action, null, 0.toByte())) as Iterable<l4>).associateBy { it.a }
            } else {
                emptyMap()
            }
        val localById = bg.f().associateBy { it.a }
        // Items without a key k are left out, and if two items share a key, associateBy keeps the
        // last one.
        val remoteByKey = items.filter { it.k != null }.associateBy { it.k }

        var changed = false
        for (entry in pending) {
            val localId = entry.a
            val albumId = entry.b
            val local = localById[localId]
            // For a row without an album, the row is dropped when its local item is gone. When a
            // remote match exists, fu2 is called with that single remote item and the row is
            // removed; with no match yet, the row stays for a later pass.
            if (albumId == -1L) {
                if (local == null) {
                    bg.n(localId, albumId)
                } else {
                    val key = local.b()
                    if (key != null) {
                        val remote = remoteByKey[key]
                        if (remote != null) {
                            sm2.h0(db0.j, fu2(cj.u(remote.b), action, true, null, 7.toByte()))
                            bg.n(entry.a, entry.b)
                            changed = true
                        }
                    }
                }
            } else {
                // For a row with an album, a one-item list built from the matched local and remote
                // items runs through partitionItems and pushPendingAlbums, with entry.c as the
                // shared-sync flag.
                val album = albums[albumId]
                if (album != null && local != null) {
                    val key = local.b()
                    if (key != null) {
                        val remote = remoteByKey[key]
                        if (remote != null) {
                            val split = partitionItems(
                                album,
                                cj.u(wi3(m92.f(local.a, "l"), local, remote, xj2.BOTH, false)),
                                entry.c
                            )
                            pushPendingAlbums(action, album, split, bg)
                            bg.n(entry.a, entry.b)
                            changed = true
                        }
                    }
                } else {
                    // Rows whose album or local item no longer exists are removed without setting
                    // changed.
                    bg.n(localId, albumId)
                }
            }
        }
        return changed
    }

    /**
     * The MIME types listed here are the same five that supportsFormat accepts. Any other type is
     * reported through ck0.j and returns null.
     */
    fun createDecoder(format: hz0): f41? {
        val mimeType = format.p
        when (mimeType) {
            "application/vnd.dvb.ait" -> return hg(0.toByte())
            "application/x-icy" -> return n71()
            "application/id3" -> return r71(null)
            "application/x-emsg" -> return hg(1.toByte())
            "application/x-scte35" -> return j73()
        }
        ck0.j(b62.g("Attempted to create decoder for unsupported MIME type: ", mimeType))
        return null
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Loads the named class, which must be an eo1 subclass with a (Context, WorkerParameters)
     * constructor. Lookup and construction failures are logged with the class name and then
     * rethrown.
     */
    fun createWorker(context: Context, className: String, parameters: WorkerParameters): eo1? {
        val workerClass = try {
            Class.forName(className).asSubclass(eo1::class.java)
        } catch (e: Throwable) {
            sp1.d().c(oy3.a, "Invalid class: ".plus(className), e)
            throw e
        }
        val worker = try {
            workerClass.getDeclaredConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(context, parameters) as eo1
        } catch (e: Throwable) {
            sp1.d().c(oy3.a, "Could not instantiate ".plus(className), e)
            throw e
        }
        // A worker whose d flag is already set is reported through ck0.k, and null is returned in
        // place of that worker.
        if (!worker.d) {
            return worker
        }
        ck0.k(m92.i("WorkerFactory (", javaClass.name, ") returned an instance of a ListenableWorker (", className,
            ") which has already been invoked. createWorker() must always return a new instance of a ListenableWorker."))
        return null
    }

    fun notifyLowStorage(context: Context) {
        val prefs = sm2.B(context).c().h as SharedPreferences
        val sm = context.getSystemService(android.app.usage.StorageStatsManager::class.java)
        val uuid: UUID = StorageManager.UUID_DEFAULT
        // Free and total bytes are read for the default storage volume.
        val free = sm.getFreeBytes(uuid)
        val total = sm.getTotalBytes(uuid)

        // Load db media
        val app: App = sm2.B(context)
        val uploads = app.b().c().associateBy({ it.a }, { it.c })
        val entries = p41.v(app.b().f(), app.b().l(), app.b().b(), uploads)

        // The candidates are the entries selected by b51.m using the keep_days setting, which
        // defaults to 30; their count gates the whole reminder.
        val candidates = b51.m((app.c().h as SharedPreferences).getInt("keep_days", 30), entries)
        val total2 = candidates.size

        val enabled = prefs.getBoolean("low_storage_reminder", true)
        val threshold = prefs.getInt("low_storage_percent", 10)
        val snoozeUntil = prefs.getLong("low_storage_snoozed_until", 0L)
        val snoozeFreeBaseline = prefs.getLong("low_storage_free_at_snooze", 0L)
        val now = System.currentTimeMillis()
        // A total of zero counts as 100% free, so no notification follows. Example: 5 GB free of
        // 64 GB is about 7.8%, below the default 10, so the checks continue.
        val percentFree = if (total > 0L) free * 100.0 / total else 100.0

        if (!enabled || total2 == 0) return
        if (percentFree >= threshold) return
        // While snoozed, the reminder stays silent unless free space has dropped below half of the
        // baseline saved at snooze time. Example: with a 4 GB baseline, 1.9 GB free triggers it
        // again.
        if (now < snoozeUntil && free >= snoozeFreeBaseline * 0.5) return
        if (context.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS)
            != android.content.pm.PackageManager.PERMISSION_GRANTED) return

        val nm = context.getSystemService(android.app.NotificationManager::class.java)
        // Creating a channel whose id already exists does not reset settings the user has changed
        // for it.
        nm.createNotificationChannel(
            NotificationChannel("storage", context.getString(2131558413), NotificationManager.IMPORTANCE_DEFAULT))

        // Open the app on tap.
        val tap = PendingIntent.getActivity(context, 0,
            Intent(context, MainActivity::class.java)
                .putExtra("se.app_dev.trove.photos.LOW_STORAGE", true)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // The bytes that could be freed are the sum of c() over all candidates.
        val freeingBytes = candidates.sumOf { it.c() }
        val text = "${Formatter.formatShortFileSize(context, free)} free. ${total2} items are safely in Trove; " +
                   "removing them from the phone makes ${Formatter.formatShortFileSize(context, freeingBytes)}."
        val builder = v52(context, "storage")
        val base: Notification = builder.n
        base.icon = R.drawable.ic_status
        builder.e = v52.b(context.getString(2131558549))
        builder.f = v52.b(text)
        val style = uj1()
        style.i = v52.b(text)
        builder.c(style)
        builder.g = tap
        base.flags = base.flags or Notification.FLAG_AUTO_CANCEL
        // The fixed id 2 makes each new reminder replace the previous one.
        nm.notify(2, builder.a())

        // Snooze for 3 days and remember free space at this moment, so we can
        // re-nudge if free space gets halved before the snooze expires.
        val snoozeTime = System.currentTimeMillis()
        val snoozePrefs = sm2.B(context).c().h as SharedPreferences
        // 3 days is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
        snoozePrefs.edit().putLong("low_storage_snoozed_until", snoozeTime + 3 * 24 * 60 * 60 * 1000L).apply()
        snoozePrefs.edit().putLong("low_storage_free_at_snooze", free).apply()
    }

    /**
     * Accepts exactly the five MIME types that createDecoder maps; every other type is refused.
     */
    fun supportsFormat(format: hz0): Boolean {
        val mimeType = format.p
        return "application/id3" == mimeType || "application/x-emsg" == mimeType ||
            "application/x-scte35" == mimeType || "application/x-icy" == mimeType ||
            "application/vnd.dvb.ait" == mimeType
    }
}
