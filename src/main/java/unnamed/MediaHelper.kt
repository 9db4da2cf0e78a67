/*
 * MediaHelper is one class that does several unrelated jobs, and a byte `kind` tells its shared
 * instances apart. Its companion schedules backup and media-watch work with WorkManager, and holds
 * the tag and favorite tests that the list filters use. Instance methods filter media lists,
 * export a remote item into MediaStore, cache a remote item for sharing, and draw Compose
 * text-field containers. `exportToMediaStore` ends by calling `updateFileTimestamp` and then
 * `updateSelection`, so the new local row, its hash and its bucket state are stored before the id
 * is returned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.WindowManager
import android.webkit.MimeTypeMap
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import se.valredex.trove.photos.App
import se.valredex.trove.photos.backup.BackupWorker
import se.valredex.trove.photos.backup.WatchWorker
import java.io.File
import java.io.FileOutputStream
import java.security.DigestOutputStream
import java.security.MessageDigest
import java.time.Instant
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

/**
 * `kind` changes behaviour only in `equivalent` and `toString`; every other member acts the same
 * whatever the kind is.
 */
class MediaHelper(private val kind: Byte) : ValueMatcher, StoreResetter, WindowBoundsCalculator,
    androidx.compose.runtime.SnapshotMutationPolicy<Any?>, androidx.media3.extractor.SniffFailure {
    companion object {
        /**
         * These companion instances are created once and shared, so code that compares them by
         * identity gets the same object each time.
         */
        @JvmField val KIND_0 = MediaHelper(0)
        @JvmField val NEVER_EQUAL_POLICY = MediaHelper(1)
        @JvmField val NO_DECLARED_BRAND = MediaHelper(2)
        @JvmField val KIND_3 = MediaHelper(3)
        @JvmField val VARIANT_1 = Variant(1)
        @JvmField val VARIANT_0 = Variant(0)
        @JvmField val KIND_5 = MediaHelper(5)
        @JvmField val KIND_6 = MediaHelper(6)
        @JvmField val KIND_7 = MediaHelper(7)
        @JvmField val KIND_8 = MediaHelper(8)
        @JvmField val KIND_9 = MediaHelper(9)
        @JvmField val KIND_10 = MediaHelper(10)
        @JvmField val REFERENTIAL_EQUALITY_POLICY = MediaHelper(11)
        @JvmField val KIND_12 = MediaHelper(12)
        @JvmField val KIND_13 = MediaHelper(13)
        @JvmField val KIND_15 = MediaHelper(15)
        @JvmField val KIND_16 = MediaHelper(16)
        @JvmField val KIND_17 = MediaHelper(17)
        @JvmField val KIND_18 = MediaHelper(18)
        @JvmField val TRANSFORMATION_2 = TextTransformation(2)
        @JvmField val TRANSFORMATION_3 = TextTransformation(3)
        @JvmField val TRANSFORMATION_4 = TextTransformation(4)
        @JvmField val TRANSFORMATION_5 = TextTransformation(5)
        @JvmField val START = MediaHelper(20)
        @JvmField val STRUCTURAL_EQUALITY_POLICY = MediaHelper(21)
        @JvmField val KIND_22 = MediaHelper(22)
        @JvmField val TRANSFORMATION_6 = TextTransformation(6)
        @JvmField val TRANSFORMATION_7 = TextTransformation(7)
        @JvmField val KIND_24 = MediaHelper(24)
        @JvmField val KIND_25 = MediaHelper(25)
        @JvmField val KIND_26 = MediaHelper(26)
        @JvmField val TRANSFORMATION_11 = TextTransformation(11)
        @JvmField val KIND_28 = MediaHelper(28)
        @JvmField val DEFAULTS = Defaults()

        /**
         * Work is unique under the name "backup". With `replace` true, pending or running work is
         * cancelled and a fresh request is queued. With `replace` false, any existing request is
         * kept and this call does nothing.
         */
        @JvmStatic
        fun enqueueBackup(context: Context, replace: Boolean) {
            val workManager = WorkManager.getInstance(context)
            val policy = if (replace) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP
            val request = OneTimeWorkRequestBuilder<BackupWorker>()
                .setConstraints(backupConstraints(context))
                .build()
            workManager.enqueueUniqueWork("backup", policy, request)
        }

        /**
         * The preferences are read again on every call, so each new request takes the current
         * settings. Mobile data is allowed if either flag is set: photos_mobile false and
         * videos_mobile true gives CONNECTED, while both false gives UNMETERED. A battery that is
         * not low is always required.
         */
        @JvmStatic
        fun backupConstraints(context: Context): Constraints {
            val prefs = AppContexts.getApp(context).getSettings().delegate as SharedPreferences
            val mobile = prefs.getBoolean("photos_mobile", false) || prefs.getBoolean("videos_mobile", false)
            return Constraints.Builder()
                .setRequiredNetworkType(if (mobile) NetworkType.CONNECTED else NetworkType.UNMETERED)
                .setRequiresCharging(prefs.getBoolean("charging", false))
                .setRequiresBatteryNotLow(true)
                .build()
        }

        /**
         * Order matters here. The content watcher is queued first without replacing one already
         * waiting. The 6-hour periodic job uses UPDATE, so it keeps its existing schedule but
         * takes the new constraints. Last, one immediate backup is queued unless one is already
         * pending.
         */
        @JvmStatic
        fun scheduleBackups(context: Context) {
            enqueueWatch(context, false)
            val workManager = WorkManager.getInstance(context)
            val request = PeriodicWorkRequestBuilder<BackupWorker>(6, TimeUnit.HOURS)
                .setConstraints(backupConstraints(context))
                .build()
            workManager.enqueueUniquePeriodicWork("periodic", ExistingPeriodicWorkPolicy.UPDATE, request)
            enqueueBackup(context, false)
        }

        /**
         * Items with a remote copy are tested against the tag itself. Local-only items are looked
         * up in `filter.tags` under the tag's id, and a missing entry counts as an empty set, so
         * the item does not match.
         */
        @JvmStatic
        fun matchesTagFilter(item: MediaItem, tag: StateLookup, filter: StateLookupFilter): Boolean {
            val remote = item.remote
            if (remote != null) {
                if (!tag.matches(remote)) return false
            } else {
                if (!filter.tags[tag.id].orEmpty().contains(item.local?.id)) return false
            }
            return true
        }

        /**
         * Remote items are looked up by remote id in `favorites`. Local-only items use the
         * `filter.tags` entry under key -1L as their favorite set.
         */
        @JvmStatic
        fun matchesFavoriteFilter(item: MediaItem, filter: StateLookupFilter): Boolean {
            when (val remote = item.remote) {
                null -> if (!filter.tags[-1L].orEmpty().contains(item.local?.id)) return false
                else -> if (!filter.favorites.contains(remote.id)) return false
            }
            return true
        }

        /**
         * Rescans MediaStore against the known local rows, stores every bucket seen and replaces
         * the local rows with the scan result. Only after that does it write the hash for `id`. It
         * returns without changes if the scan did not return `id`. Only a bucket still in ASK
         * state is switched to ON; a bucket already ON or OFF is left as it is.
         */
        @JvmStatic
        fun updateSelection(app: App, id: Long, hash: String) {
            val scanner = app.scanner
            val locals = app.database
                .getLocals()
                .associateBy { it.id }
            val items = scanner.queryMediaItems(locals)
            app.database
                .upsertBuckets(items.associateTo(LinkedHashMap()) { it.bucketId to it.bucketName }, BucketState.ASK)
            app.database
                .replaceLocals(items)
            val item = items.find { it.id == id } ?: return
            app.database
                .updateLocalHash(id, hash, BackupEngine.hashKey(item))
            val bucket = app.database
                .getBuckets()
                .find { it.id == item.bucketId && it.state == BucketState.ASK } ?: return
            app.database
                .updateBucketState(bucket.id, BucketState.ON)
        }

        /**
         * Both triggers include descendant URIs. The work runs once changes have paused for 5
         * seconds, but never later than 30 seconds after the first change. It is unique under
         * "watch", and `replace` picks REPLACE or KEEP the same way as in `enqueueBackup`.
         */
        @JvmStatic
        fun enqueueWatch(context: Context, replace: Boolean) {
            val constraints = Constraints.Builder()
                .addContentUriTrigger(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true)
                .addContentUriTrigger(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true)
                .setTriggerContentUpdateDelay(5, TimeUnit.SECONDS)
                .setTriggerContentMaxDelay(30, TimeUnit.SECONDS)
                .build()
            val workManager = WorkManager.getInstance(context)
            val policy = if (replace) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP
            val request = OneTimeWorkRequestBuilder<WatchWorker>()
                .setConstraints(constraints)
                .build()
            workManager.enqueueUniqueWork("watch", policy, request)
        }
    }

    /**
     * Bounds come from the current window metrics, together with the display density used to
     * convert them.
     */
    override fun compute(context: Context, windowContext: WindowContext): WindowBounds {
        val windowManager = context.getSystemService(WindowManager::class.java)
        val density = context.resources.displayMetrics.density
        return WindowBounds(windowManager!!.currentWindowMetrics.bounds, density)
    }

    override fun reset(store: ClearableStore) {
        store.clear()
    }

    /**
     * Draws a text-field container as a border plus a filled shape. For both the border and fill
     * colours, disabled wins over focused, and focused wins over unfocused.
     */
    @OptIn(ExperimentalMaterial3ExpressiveApi::class)
    @Composable
    @JvmName("Container")
    fun Container(
        enabled: Boolean,
        interactionSource: InteractionSource,
        modifier: Modifier = Modifier,
        colors: TextFieldColors,
        shape: Shape,
        focusedBorderThickness: Dp = 2.dp,
        unfocusedBorderThickness: Dp = 1.dp,
    ) {
        val focused = interactionSource.collectIsFocusedAsState().value
        val indicatorColor = when {
            !enabled -> colors.disabledIndicatorColor
            focused -> colors.focusedIndicatorColor
            else -> colors.unfocusedIndicatorColor
        }
        val effectsSpec = MaterialTheme.motionScheme.fastEffectsSpec<Color>()
        // When disabled, the indicator colour and thickness are taken from `rememberUpdatedState`,
        // not animated, so they change at once.
        val animatedIndicatorColor = if (enabled) {
            animateColorAsState(indicatorColor, effectsSpec)
        } else {
            rememberUpdatedState(indicatorColor)
        }
        val spatialSpec = MaterialTheme.motionScheme.fastSpatialSpec<Dp>()
        val thickness = if (enabled) {
            animateDpAsState(if (focused) focusedBorderThickness else unfocusedBorderThickness, spatialSpec)
        } else {
            rememberUpdatedState(unfocusedBorderThickness)
        }
        val borderStroke = rememberUpdatedState(BorderStroke(thickness.value, SolidColor(animatedIndicatorColor.value)))
        val containerColor = animateColorAsState(
            when {
                !enabled -> colors.disabledContainerColor
                focused -> colors.focusedContainerColor
                else -> colors.unfocusedContainerColor
            },
            MaterialTheme.motionScheme.fastEffectsSpec(),
        )
        // The container colour is read inside the draw phase through this producer. An animating
        // colour therefore only redraws, and `drawWithCache` rebuilds the outline only when the
        // size or layout direction changes.
        val containerColorProducer = ColorProducer(containerColor::value)
        Box(
            modifier
                .border(borderStroke.value, shape)
                .drawWithCache {
                    val outline = shape.createOutline(size, layoutDirection, this)
                    onDrawBehind { drawOutline(outline, color = containerColorProducer()) }
                }
        )
    }

    /**
     * The visual transformation is applied again only when `value` or `visualTransformation`
     * changes. Its plain text is passed on with a default `LabelPosition`.
     */
    @Composable
    fun DecorationBox(
        value: String,
        innerTextField: @Composable () -> Unit,
        enabled: Boolean,
        singleLine: Boolean,
        visualTransformation: TextTransformation,
        interactionSource: InteractionSource,
        label: (@Composable () -> Unit)?,
        placeholder: (@Composable () -> Unit)?,
        leadingIcon: (@Composable () -> Unit)?,
        colors: TextFieldColors,
        contentPadding: PaddingValues = PaddingValues(16.dp),
        container: @Composable () -> Unit,
    ) {
        val transformedText = remember(value, visualTransformation) {
            visualTransformation.filter(AnnotatedString(value))
        }.text.text
        CommonDecorationBox(
            transformedText,
            innerTextField,
            LabelPosition(),
            label?.let { labelContent -> @Composable { labelContent() } },
            placeholder,
            leadingIcon,
            singleLine,
            enabled,
            interactionSource,
            contentPadding,
            colors,
            container,
        )
    }

    /**
     * The draw lambda is remembered per drawable. On every draw it sets the drawable's bounds to
     * the current size, with the fractions truncated: 100.7 by 50.2 becomes 100 by 50.
     */
    @Composable
    fun DrawableCanvas(drawable: Drawable) {
        val draw = remember<DrawScope.() -> Unit>(drawable) {
            {
                drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                drawIntoCanvas { drawable.draw(it.nativeCanvas) }
            }
        }
        Box(Modifier.fillMaxSize().drawBehind(draw))
    }

    /**
     * Always returns false, whatever the inputs are.
     */
    override fun matches(first: Any?, second: Any?): Boolean = false

    /**
     * Needs a signed-in client, or it throws. Each item gets its own folder, cache/shared/<id>,
     * and a file already there with the expected size is reused without downloading again.
     */
    suspend fun cacheForSharing(app: App, item: RemoteMedia): File {
        val client = app.sessionState.value as WebDavClient? ?: error("Not signed in")
        val sharedDir = File(app.cacheDir, "shared")
        val itemDir = File(sharedDir, item.id.toString())
        itemDir.mkdirs()
        val target = File(itemDir, sanitizeFileName(item.name))
        if (!(target.exists() && target.length() == item.size)) {
            // The download goes to ".part" and is renamed afterwards, so a download that stops
            // partway never sits under the final name where it would pass the size check.
            val part = File(itemDir, ".part")
            withContext(Dispatchers.IO) { client.download(item.path).use { input ->
                FileOutputStream(part).use { output -> input.copyTo(output) }
            } }
            if (!part.renameTo(target)) error("can't store ${item.name}")
        }
        // Touching the target marks this item as recently used, so the cleanup below will keep it
        // when another item is shared later.
        target.setLastModified(System.currentTimeMillis())
        // drop other shared items untouched for a day
        val cutoff = System.currentTimeMillis() - 86400000L
        sharedDir.listFiles()?.forEach { dir ->
            if (dir != itemDir && dir.isDirectory) {
                // An empty folder, or one whose listing returns null, counts as not recent and is
                // deleted.
                val recent = dir.listFiles()?.any { it.lastModified() >= cutoff } ?: false
                if (!recent) dir.deleteRecursively()
            }
        }
        return target
    }

    /**
     * Kind 1 never reports equality, kind 11 compares by identity, and every other kind uses `==`.
     */
    override fun equivalent(first: Any?, second: Any?): Boolean = when (kind.toInt()) {
        1 -> false
        11 -> first === second
        else -> first == second
    }

    /**
     * Each item gets a lowercase text built from its name, Trove path and place, bucket name, the
     * labels of matching tags, fixed words for videos and favorites, and its year with full and
     * short month names. An item is kept only if every query term appears as a substring. So
     * "beach jul" matches a "Beach"-tagged item from July, and "fav" matches any favorite. A blank
     * query returns no items, not all of them.
     */
    private fun filterByQuery(query: String, items: List<MediaItem>, filter: StateLookupFilter): List<MediaItem> {
        val zone = ZoneId.systemDefault()
        val locale = Locale.getDefault()
        val terms = query.lowercase(locale).split(Regex("\\s+")).filter { it.isNotEmpty() }
        if (terms.isEmpty()) return emptyList()
        return items.filter { item ->
            val qb = StringBuilder(item.name())
            qb.append(' ')
            item.remote?.let {
                qb.append(it.path).append(' ')
                it.place?.let { p -> qb.append(p).append(' ') }
            }
            item.local?.let { qb.append(it.bucketName).append(' ') }
            filter.tagList.forEach {
                if (matchesTagFilter(item, it, filter)) qb.append(it.label).append(' ')
            }
            if (item.isVideo) qb.append("video videos ")
            if (matchesFavoriteFilter(item, filter)) qb.append("favorite favourite favorites ")
            // `item.timestamp` is read here as epoch milliseconds in the device's time zone, and
            // month names use the default locale.
            val dt = Instant.ofEpochMilli(item.timestamp).atZone(zone)
            qb.append(dt.year).append(' ')
                .append(dt.month.getDisplayName(TextStyle.FULL, locale)).append(' ')
                .append(dt.month.getDisplayName(TextStyle.SHORT, locale))
            val haystack = qb.toString().lowercase(locale)
            terms.all { haystack.contains(it) }
        }
    }

    /**
     * The `when` has no else branch, so every MediaFilter subtype needs a branch here. A TagFilter
     * whose id is not in the tag list returns an empty list. NotTagFilter keeps only items that
     * match none of the tags.
     */
    fun filterItems(filter: MediaFilter, items: List<MediaItem>, lookup: StateLookupFilter): List<MediaItem> {
        val tags = lookup.tagList
        return when (filter) {
            ZeroFilter -> items
            is TagFilter -> {
                val tag = tags.find { it.id == filter.id } ?: return emptyList()
                items.filter { matchesTagFilter(it, tag, lookup) }
            }
            FavoriteFilter -> items.filter { matchesFavoriteFilter(it, lookup) }
            VideoFilter -> items.filter { it.isVideo }
            NotTagFilter -> {
                items.filter { item -> tags.none { matchesTagFilter(item, it, lookup) } }
            }
            is NameFilter -> items.filter { it.remote?.path == filter.name }
            is FolderFilter -> items.filter { it.local?.bucketId == filter.bucketId }
            is QueryFilter -> filterByQuery(filter.query, items, lookup)
        }
    }

    /**
     * Finds the file path through the DATA column. A query error, no row or a null value means
     * nothing is changed. When setting the modification time succeeds, it waits up to 10 seconds
     * for the scanner to finish, and a timeout is ignored.
     */
    suspend fun updateFileTimestamp(app: App, uri: Uri, timestamp: Long) {
        val path = runCatching {
            app.contentResolver.query(uri, arrayOf(MediaStore.Video.Media.DATA), null, null, null)
                ?.use { c -> if (c.moveToFirst()) c.getString(0) else null }
        }.getOrNull()
        if (path != null && File(path).setLastModified(timestamp)) {
            // have the media scanner pick up the new modification time
            withTimeoutOrNull(10000L) {
                suspendCancellableCoroutine<Unit> { cont ->
                    MediaScannerConnection.scanFile(app, arrayOf(path), null) { _, _ -> cont.resume(Unit) }
                }
            }
        }
    }

    suspend fun exportToMediaStore(app: App, client: WebDavClient, item: RemoteMedia): Long {
        val resolver = app.contentResolver
        // The MIME type comes from the lowercased extension, and is kept only if it is an image or
        // video type. Otherwise it falls back by `isVideo`: for "a.txt", text/plain is rejected,
        // so a non-video gets image/jpeg.
        val mimeType = item.name.substringAfterLast('.', "").lowercase()
            .run { MimeTypeMap.getSingleton().getMimeTypeFromExtension(this) }
            ?.takeIf { it.startsWith("image/") || it.startsWith("video/") }
            ?: if (item.isVideo) "video/mp4" else "image/jpeg"
        val collection = if (item.isVideo) {
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, item.name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/Trove",
            )
            // The seconds value is multiplied by 1000 because DATE_TAKEN is in milliseconds.
            // `dateTaken` is used when present, `timestamp` otherwise.
            put(MediaStore.MediaColumns.DATE_TAKEN, (item.takenAt ?: item.mtime) * 1000)
            // The row stays pending, and so hidden from other apps, until the download and hash
            // check finish.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        val uri = resolver.insert(collection, values) ?: error("Android refused a new file")
        // Any failure from here on deletes the inserted row, so no half-written file is left
        // visible.
        try {
            val md = MessageDigest.getInstance("SHA-256")
            withContext(Dispatchers.IO) { client.download(item.path).use { input ->
                val output = resolver.openOutputStream(uri) ?: error("can't write ${item.name}")
                output.use {
                    // The digest updates as bytes are written, so the hash covers exactly what
                    // reached the MediaStore file.
                    DigestOutputStream(it, md).use { out ->
                        input.copyTo(out, bufferSize = 256 * 1024)
                    }
                }
            } }
            // Lowercase hex, two digits per byte, gives 64 characters for SHA-256.
            val hash = md.digest().joinToString("") { "%02x".format(it) }
            item.hash?.let {
                // A mismatch throws IllegalStateException, which the catch below handles by
                // deleting the row.
                check(it == hash) { "${item.name} changed while downloading" }
            }
            // Clearing the values means the update writes only IS_PENDING and DATE_TAKEN, not the
            // columns from the insert.
            values.clear()
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            values.put(MediaStore.MediaColumns.DATE_TAKEN, (item.takenAt ?: item.mtime) * 1000)
            resolver.update(uri, values, null, null)
            updateFileTimestamp(app, uri, item.mtime * 1000)
            val id = ContentUris.parseId(uri)
            // Records the new local row and its hash, and switches its bucket on if it was still
            // in ASK state.
            updateSelection(app, id, hash)
            return id
        } catch (e: Exception) {
            // drop the unfinished entry again
            runCatching { resolver.delete(uri, null, null) }
            throw e
        }
    }

    /**
     * Only kinds 1, 2, 11, 20 and 21 have names; the others fall back to the default object
     * string.
     */
    override fun toString(): String = when (kind.toInt()) {
        1 -> "NeverEqualPolicy"
        2 -> "NoDeclaredBrand"
        11 -> "ReferentialEqualityPolicy"
        20 -> "Start"
        21 -> "StructuralEqualityPolicy"
        else -> super.toString()
    }
}
