/*
 * Routes many unrelated jobs through one object. Each method casts `delegate` to the type it
 * needs, such as App, MediaCodec, MkvExtractor, ConnectionPlanner, SharedPreferences or
 * WatchManager, so only the methods that match the object the instance was built with can run, and
 * the others throw at their cast. The MediaStore methods list images, videos and trashed items
 * through the App's ContentResolver, and openMediaStream feeds computeSha256. The three Matroska
 * callbacks share parsing state on the MkvExtractor: onMasterElementStart resets or creates it,
 * onIntegerElement and onStringElement fill track, cue and chapter fields, and onBlockElement
 * turns laced block payloads into samples. runWithSubscriptions is the only method that replaces
 * `delegate` itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.ContentResolver
import android.content.ContentUris
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Region
import android.media.MediaCodec
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.widget.Magnifier
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.unit.IntRect
import androidx.exifinterface.media.ExifInterface
import androidx.media3.common.ColorInfo
import androidx.media3.decoder.CryptoInfo
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.TrackOutput
import androidx.profileinstaller.ProfileInstallReceiver
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.security.MessageDigest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sign
import se.valredex.trove.photos.App

/**
 * Implements several unrelated interfaces at once. `delegate` is a `var` because
 * runWithSubscriptions swaps a single-channel manager for a multi-channel one.
 */
class MediaStoreHelper(@JvmField var delegate : Any?) : CodecInputQueue, SplitStrategy, ConnectionFinder, InstallDiagnostics,
    FlingHandler, ResultCallback, SourceProvider, BackgroundTask {

    /**
     * Picks the delegate from a kind code. 14 gives a LinkedHashSet, 17 gives the Region that
     * setRegion needs, and 25 gives a PackedState. Any other value, for example 0, gives an empty
     * LongSparseMap, the type producePointerChanges keeps pointer history in.
     */
    constructor(kind : Byte) : this(when(kind.toInt()){
        14 -> LinkedHashSet<Any>()
        17 -> Region()
        25 -> PackedState(1.toByte(),false)
        else -> LongSparseMap()
    })

    constructor(input : SourceInput) : this(AdaptedSource(SourceDefaults.INSTANCE, input))

    /**
     * Leaves delegate null. runWithSubscriptions reports this as an illegal state, and every other
     * method fails at its cast.
     */
    constructor() : this(null)

    /**
     * Builds the full list of images and videos from MediaStore's external Files collection.
     * existingItems is keyed by MediaStore id and is only read. Its entries let a dateTaken that
     * had to be worked out the slow way be reused. A null cursor yields an empty list, and rows
     * whose size is still not positive after the fallback are dropped.
     */
    fun queryMediaItems(existingItems: Map<Long, LocalMedia>): ArrayList<LocalMedia> {
        val collection = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_TAKEN,
            MediaStore.Files.FileColumns.DATE_MODIFIED
        )
        // The two placeholders are bound to the image and video media-type codes, so audio,
        // playlists and other Files rows are excluded.
        val selection = "${MediaStore.Files.FileColumns.MEDIA_TYPE} IN (?, ?)"
        val selectionArgs = arrayOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
        )

        val items = ArrayList<LocalMedia>()

        (delegate as App).contentResolver.query(
            collection, projection, selection, selectionArgs, null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 id, 1 media type, 2 bucket id, 3
                // bucket name, 4 display name, 5 MIME type, 6 size, 7 date taken, 8 date modified.
                val id = cursor.getLong(0)
                val isVideo = cursor.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                // The Files row id is appended to the Images or Video content URI, not the Files
                // one. The stored uri is therefore a typed media URI, which queryFileSize,
                // readDateTakenFromUri and openMediaStream open later.
                val uri = if (isVideo) {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                val mediaUri = ContentUris.withAppendedId(uri, id).toString()
                // A row size of zero or less triggers a descriptor stat. That stat also yields 0
                // on any failure, so the next line skips the item whenever no positive size can be
                // found.
                val size = cursor.getLong(6).takeIf { it > 0 } ?: queryFileSize(mediaUri)
                if (size <= 0) continue
                // MediaStore keeps DATE_MODIFIED in seconds and DATE_TAKEN in milliseconds, which
                // is why only the modified time is scaled by 1000 below.
                val dateModified = cursor.getLong(8)
                val dateTaken = if (cursor.isNull(7)) 0L else cursor.getLong(7)
                // When the column has no positive value, the fallbacks are tried in order. First
                // comes the earlier item's dateTaken, then for images a date read from the file's
                // own bytes, then dateModified in milliseconds. For example, a dateModified of
                // 1500 with nothing else available gives 1500000.
                val dateTakenMs = if (dateTaken > 0) dateTaken else {
                    // Both size and dateModified must match the earlier item, so a file that was
                    // edited under the same id is read again instead of keeping its old date.
                    val existing = existingItems[id]?.takeIf {
                        it.size == size && it.modified == dateModified
                    }
                    existing?.dateMs ?: (if (!isVideo) readDateTakenFromUri(
                        mediaUri
                    ) else null) ?: (dateModified * 1000L)
                }
                // Null columns fall back to fixed values: bucket id 0, bucket name "Phone", the id
                // as display name, and a wildcard MIME type chosen by media kind. The last two
                // constructor arguments are always null here.
                items.add(
                    LocalMedia(
                        id,
                        mediaUri,
                        isVideo,
                        if (cursor.isNull(2)) 0L else cursor.getLong(2),
                        cursor.getString(3) ?: "Phone",
                        cursor.getString(4) ?: id.toString(),
                        cursor.getString(5) ?: if (isVideo) "video/*" else "image/*",
                        size,
                        dateTakenMs,
                        dateModified,
                        null,
                        null
                    )
                )
            }
        }
        return items
    }

    /**
     * Returns the statSize of a read-only descriptor for the URI. It returns 0 when the provider
     * gives no descriptor or when anything throws, because runCatching catches every exception,
     * not only IOException.
     */
    fun queryFileSize(uriString: String): Long = runCatching {
        (delegate as App).contentResolver.openFileDescriptor(
            Uri.parse(uriString), "r"
        )?.use { pfd ->
            pfd.statSize
        } ?: 0L
    }.getOrDefault(0L)

    /**
     * Opens the content, passes the stream to ImageDateReader and closes it afterwards. A throw, a
     * null stream or a result of zero or less all become null, so queryMediaItems moves on to its
     * next fallback.
     */
    fun readDateTakenFromUri(uriString: String): Long? = runCatching {
        (delegate as App).contentResolver.openInputStream(Uri.parse(uriString))?.use { input ->
            ExifInterface(input).dateTimeOriginal
        }
    }.getOrNull()?.takeIf { it > 0 }

    /**
     * Lists only items that are currently trashed. It uses the Bundle form of query because
     * QUERY_ARG_MATCH_TRASHED is passed as a query argument, and MATCH_ONLY excludes rows that are
     * not trashed. The same image-or-video filter as queryMediaItems applies, and a null cursor
     * yields an empty list.
     */
    fun queryTrashedMediaItems(): ArrayList<TrashedMediaItem> {
        val collection = MediaStore.Files.getContentUri("external")
        val queryArgs = Bundle().apply {
            putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_ONLY)
            putString(
                ContentResolver.QUERY_ARG_SQL_SELECTION,
                "${MediaStore.Files.FileColumns.MEDIA_TYPE} IN (?, ?)"
            )
            putStringArray(
                ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, arrayOf(
                    MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
                    MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
                )
            )
            // Sorting by DATE_EXPIRES descending puts the items with the latest expiry first in
            // the returned list.
            putString(
                ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                "${MediaStore.MediaColumns.DATE_EXPIRES} DESC"
            )
        }
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_EXPIRES
        )
        val items = ArrayList<TrashedMediaItem>()
        (delegate as App).contentResolver.query(collection, projection, queryArgs, null)
            ?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Indexes follow this projection: 0 id, 1 media type, 2 display name, 3
                    // expiry.
                    val id = cursor.getLong(0)
                    val isVideo = cursor.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    val uri = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    val mediaUri = ContentUris.withAppendedId(uri, id).toString()
                    val name = cursor.getString(2) ?: id.toString()
                    // DATE_EXPIRES is stored in seconds, so a value of 1000 becomes 1000000 ms.
                    val dateExpiresMs = cursor.getLong(3) * 1000L
                    items.add(TrashedMediaItem(dateExpiresMs, mediaUri, name, isVideo))
                }
            }
        return items
    }

    /**
     * shutdown, start, flush and waitUntilQueueingComplete all do nothing. Each buffer is handed
     * to MediaCodec at once on the calling thread, with nothing held back to flush or wait for.
     */
    override fun shutdown() {}

    override fun start() {}

    override fun getSource(): SourceSpec {
        return delegate as DefaultSourceSpec
    }

    override fun flush() {}

    override fun waitUntilQueueingComplete() {}

    /**
     * Reorders the arguments for MediaCodec. The buffer offset is always 0, so input data must
     * start at the beginning of the buffer. Flags and presentation time also swap places compared
     * with this interface's parameter order.
     */
    override fun queueInputBuffer(index : Int, size : Int, flags : Int, presentationTimeUs : Long) {
        (delegate as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun setCodecParameters(params : Bundle) {
        (delegate as MediaCodec).setParameters(params)
    }

    /**
     * Uses the same fixed zero offset as queueInputBuffer. The codec receives the framework
     * CryptoInfo held inside the SampleCryptoInfo wrapper.
     */
    override fun queueSecureInputBuffer(index : Int, cryptoInfo : CryptoInfo, presentationTimeUs : Long, flags : Int) {
        (delegate as MediaCodec).queueSecureInputBuffer(index, 0, cryptoInfo.frameworkCryptoInfo, presentationTimeUs, flags)
    }

    /**
     * Each call returns a new SplitIterator built from this instance, the batch and the sequence,
     * with a final byte argument of 0.
     */
    override fun splitSequence(batch : PointerInputBatch, sequence : CharSequence) : Iterator<*> {
        return SplitIterator(this, batch, sequence, 0.toByte())
    }

    /**
     * Keeps trying plans from the delegate ConnectionPlanner until one succeeds, the call is
     * canceled or a failure is final. A plan that is not ready tries TCP first, and tries TLS only
     * when TCP gave neither a follow-up plan nor an error. A follow-up plan is pushed onto the
     * front of deferredPlans and the loop repeats; otherwise the result comes from handleSuccess.
     */
    override fun pollResult(): LiveConnection? {
        var ioException: IOException? = null
        while (!(delegate as ConnectionPlanner).call.canceled) {
            try {
                val outcome = (delegate as ConnectionPlanner).plan()
                if (!outcome.isReady()) {
                    var tickResult = outcome.connectTcp()
                    if (tickResult.nextPlan == null && tickResult.throwable == null) {
                        tickResult = outcome.connectTls()
                    }
                    val next = tickResult.nextPlan
                    val error = tickResult.throwable
                    if (error != null) {
                        // Throwing here routes connect errors into the catch below. A throwable
                        // that is not an IOException is not caught and leaves the method directly.
                        throw error
                    }
                    if (next != null) {
                        (delegate as ConnectionPlanner).deferredPlans.addFirst(next)
                        continue
                    }
                }
                return outcome.handleSuccess()
            } catch (ex: IOException) {
                // The first IOException becomes the one eventually thrown, and each later one is
                // attached to it as suppressed. A final failure after three failed attempts
                // therefore carries all three causes.
                ioException = if (ioException == null) {
                    ex
                } else {
                    ioException.addSuppressed(ex)
                    ioException
                }
                // Retrying stops on a NonRetryableException, or when hasNext(null) reports no
                // further plan. Otherwise the loop goes round again.
                if (ex is NonRetryableException || (delegate as ConnectionPlanner).hasNext(null).not()) {
                    throw ioException
                }
            }
        }
        // Reached only after the call has been canceled, and the cancellation is reported through
        // Failures.throwIo with the message "Canceled".
        throw IOException("Canceled")
        return null
    }

    /**
     * Handles Matroska string elements by id. Track fields are written only after
     * assertInTrackEntry(id), chapter fields go through requireChapter(id), and unlisted ids are
     * ignored.
     */
    fun onStringElement(value : String, id : Int) {
        val extractor = delegate as MkvExtractor
        when(id) {
            133 -> extractor.requireChapter(id).title = value
            134 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.codecId = value
            }
            17026 -> {
                // Only the DocTypes "webm" and "matroska" are accepted. isWebm is copied into each
                // track when onMasterElementStart creates it, so a track created before this
                // element keeps the earlier value.
                if (("webm" == value || "matroska" == value).not()) {
                    throw ContainerParseException.malformed(null, "DocType ".plus(value).plus(
                        " not supported"
                    ))
                }
                extractor.isWebm = "webm" == value
            }
            17276 -> extractor.requireChapter(id).language = value
            21358 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.name = value
            }
            2274716 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.language = value
            }
        }
    }

    /**
     * Handles Matroska integer elements by id and stores values on the extractor, its current
     * track or its current chapter. Unknown ids are ignored. Several ids are checks rather than
     * stores: each accepts only the value shown and otherwise throws a malformed-container error
     * that names the element and the value.
     */
    fun onIntegerElement(id : Int, value : Long) {
        val extractor = delegate as MkvExtractor
        when(id) {
            136 -> {
                extractor.assertInTrackEntry(id)
                // Any value other than exactly 1 clears the flag, so a value of 2 reads as false.
                extractor.currentTrack.flagDefault = value == 1L
            }
            137 -> extractor.requireChapter(id).trackUid = value
            145 -> extractor.requireChapter(id).startTime = value
            146 -> extractor.requireChapter(id).endTime = value
            // Cue elements are ignored once cuesParsed is set. The -1 test keeps only the first
            // position within a cue point, because onMasterElementStart resets both cue positions
            // to -1 when each cue point opens.
            240 -> if (!extractor.cuesParsed) {
                extractor.assertInCues(id)
                if (extractor.cueRelativePosition == -1L) {
                    extractor.cueRelativePosition = value
                }
            }
            241 -> if (!extractor.cuesParsed) {
                extractor.assertInCues(id)
                if (extractor.cueClusterPosition == -1L) {
                    extractor.cueClusterPosition = value
                }
            }
            20529 -> if (value != 0L) {
                throw ContainerParseException.malformed(null, "ContentEncodingOrder " + value + " not supported")
            }
            20530 -> if (value != 1L) {
                throw ContainerParseException.malformed(null, "ContentEncodingScope " + value + " not supported")
            }
            29636 -> extractor.requireChapter(id).uid = value
            29637 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.uid = value
            }
            131 -> {
                // Track type codes are remapped: 1 becomes 2, 2 becomes 1, 17 becomes 3, 33
                // becomes 5, and anything else becomes -1.
                val trackType = value.toInt()
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.type = when(trackType) {
                    1 -> 2
                    2 -> 1
                    17 -> 3
                    33 -> 5
                    else -> -1
                }
            }
            152 -> extractor.requireChapter(id).hidden = value == 1L
            // Block duration, cue time and cluster timecode all pass through scaleTimecodeToUs.
            // onBlockElement later adds a block's relative timecode, converted the same way, to
            // clusterTimecodeUs.
            155 -> extractor.blockDurationUs = extractor.scaleTimecodeToUs(value)
            159 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.channelCount = value.toInt()
            }
            176 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.width = value.toInt()
            }
            179 -> if (!extractor.cuesParsed) {
                extractor.assertInCues(id)
                extractor.cueTimeUs = extractor.scaleTimecodeToUs(value)
            }
            186 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.height = value.toInt()
            }
            215 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.number = value.toInt()
            }
            231 -> extractor.clusterTimecodeUs = extractor.scaleTimecodeToUs(value)
            238 -> extractor.blockAdditionalId = value.toInt()
            247 -> if (!extractor.cuesParsed) {
                extractor.assertInCues(id)
                extractor.cueTrackNumber = value.toInt()
            }
            // Only the element's presence matters and its value is ignored. The flag is cleared
            // again at each block-group start in onMasterElementStart.
            251 -> extractor.blockHasReferenceBlock = true
            16871 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.blockAddIdType = value.toInt()
            }
            16980 -> if (value != 3L) {
                throw ContainerParseException.malformed(null, "ContentCompAlgo " + value + " not supported")
            }
            // DocTypeReadVersion accepts 1 or 2, while every other check in this method accepts
            // exactly one value.
            17029 -> if (value < 1 || value > 2) {
                throw ContainerParseException.malformed(null, "DocTypeReadVersion " + value + " not supported")
            }
            17143 -> if (value != 1L) {
                throw ContainerParseException.malformed(null, "EBMLReadVersion " + value + " not supported")
            }
            18401 -> if (value != 5L) {
                throw ContainerParseException.malformed(null, "ContentEncAlgo " + value + " not supported")
            }
            18408 -> if (value != 1L) {
                throw ContainerParseException.malformed(null, "AESSettingsCipherMode " + value + " not supported")
            }
            // Seek positions are relative to the segment's content start. A value of 4096 in a
            // segment whose content begins at byte 59 gives 4155.
            21420 -> extractor.seekEntryPosition = value + extractor.segmentContentPosition
            21432 -> {
                val stereoMode = value.toInt()
                extractor.assertInTrackEntry(id)
                // Stereo codes 0, 1, 3 and 15 map to 0, 2, 1 and 3. Any other code leaves
                // stereoMode unchanged, which is -1 on a fresh track.
                when(stereoMode) {
                    0 -> extractor.currentTrack.stereoMode = 0
                    1 -> extractor.currentTrack.stereoMode = 2
                    3 -> extractor.currentTrack.stereoMode = 1
                    15 -> extractor.currentTrack.stereoMode = 3
                }
            }
            21680 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.displayWidth = value.toInt()
            }
            21682 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.displayUnit = value.toInt()
            }
            21690 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.displayHeight = value.toInt()
            }
            21930 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.flagForced = value == 1L
            }
            21938 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.bitsPerChannel = value.toInt()
            }
            21998 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.maxBlockAdditionId = value.toInt()
            }
            22186 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.codecDelayNs = value
            }
            22203 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.seekPreRollNs = value
            }
            25188 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.audioBitDepth = value.toInt()
            }
            30114 -> extractor.blockDiscardPaddingNs = value
            30321 -> {
                extractor.assertInTrackEntry(id)
                // Projection types 0 to 3 are copied as they are. Other values keep the current
                // value, which is -1 on a fresh track.
                extractor.currentTrack.projectionType = when(value.toInt()) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> extractor.currentTrack.projectionType
                }
            }
            2352003 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.defaultSampleDurationNs = value.toInt()
            }
            2807729 -> extractor.timecodeScale = value
            21945 -> {
                extractor.assertInTrackEntry(id)
                // Range code 1 stores 2 and code 2 stores 1. Other codes leave colorRange as it
                // was, which is -1 on a fresh track.
                when(value.toInt()) {
                    1 -> extractor.currentTrack.colorRange = 2
                    2 -> extractor.currentTrack.colorRange = 1
                }
            }
            21946 -> {
                extractor.assertInTrackEntry(id)
                // A mapping result of -1 is not stored, here or for color space below. An unmapped
                // code keeps the track's earlier value instead of overwriting it.
                val transfer = ColorInfo.isoTransferCharacteristicsToColorTransfer(value.toInt())
                if (transfer != -1) {
                    extractor.currentTrack.colorTransfer = transfer
                }
            }
            21947 -> {
                extractor.assertInTrackEntry(id)
                val colorSpace = ColorInfo.isoColorPrimariesToColorSpace(value.toInt())
                if (colorSpace != -1) {
                    extractor.currentTrack.colorSpace = colorSpace
                }
            }
            21948 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.maxContentLuminance = value.toInt()
            }
            21949 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.maxFrameAverageLuminance = value.toInt()
            }
        }
    }

    /**
     * Exposes the same ConnectionPlanner that pollResult drives.
     */
    override fun getConnection(): ConnectionPlanner {
        return delegate as ConnectionPlanner
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Names the install result code and logs it. Codes 6, 7 and 8 go to the error log with the
     * exception attached, and all others go to the debug log. An unlisted code logs an empty
     * message. The code is always stored on the ProfileInstallReceiver afterwards, whatever its
     * value.
     */
    override fun onInstallResult(
        resultCode : Int,
        exception : Serializable?
    ) {
        val resultMsg = when(resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        when(resultCode) {
            // exception is cast to Throwable only for codes 6 to 8. For those codes it must be
            // null or a Throwable; for every other code it is ignored.
            6,7,8 -> Log.e(
                "ProfileInstaller",
                resultMsg,
                exception as Throwable?
            )

            else -> Log.d("ProfileInstaller", resultMsg)
        }
        (delegate as ProfileInstallReceiver).resultCode = resultCode
    }

    /**
     * Reads the binary payload of a Matroska element by id. For block ids 161 and 163, progress
     * lives in extractor.blockState: 0 reads the track number, 1 reads the lacing header and
     * sample sizes, and 2 writes samples, so each stage runs only after the one before it has
     * completed. Other ids copy their payload into track or seek fields, and an unknown id throws.
     */
    fun onBlockElement(
        id : Int,
        contentSize : Int,
        input : ExtractorInput
    ) {
        val extractor = delegate as MkvExtractor
        val varIntReader = extractor.varIntReader
        val tracks = extractor.tracks
        val seekIdScratch = extractor.seekIdScratch
        val scratch = extractor.scratch
        if (id == 161 || id == 163) {
            if (extractor.blockState == 0) {
                // The track number is an unsigned variable-length integer of at most 8 bytes. Its
                // byte length is kept because every later size calculation subtracts it from
                // contentSize.
                extractor.blockTrackNumber = varIntReader.readUnsignedVarint(input, false, true, 8).toInt()
                extractor.blockTrackNumberLength = varIntReader.lastLength
                // Each new block resets its duration to the same constant that
                // onMasterElementStart uses for an unset cue time.
                extractor.blockDurationUs = -9223372036854775807L
                extractor.blockState = 1
                scratch.reset(0)
            }
            // A block whose track number is not in tracks is skipped whole. The bytes after the
            // track number are discarded and the state returns to 0 for the next block.
            val track = tracks.get(extractor.blockTrackNumber) as MkvTrack? ?: run {
                input.skipFully(contentSize - extractor.blockTrackNumberLength, false)
                extractor.blockState = 0
                return
            }
            // A known track that has no output fails here with a null-pointer error before any
            // header byte is read.
            track.output!!
            if (extractor.blockState == 1) {
                extractor.readScratch(input, 3)
                // Bits 1 and 2 of the flags byte select the lacing mode: 0 none, 1 the Xiph
                // branch, 2 equal sizes, 3 the EBML branch. For example, a flags byte of 0x86
                // gives (0x06 >> 1) = 3.
                val lacing : Int = (scratch.data[2].toInt() and 0x06) shr 1
                if (lacing == 0) {
                    extractor.blockSampleCount = 1
                    var sampleSizes = extractor.blockSampleSizes
                    sampleSizes = if (sampleSizes == null) IntArray(1) else {
                        if (sampleSizes.size < 1) {
                            IntArray(max(sampleSizes.size shl 1, 1))
                        } else sampleSizes
                    }
                    extractor.blockSampleSizes = sampleSizes
                    // Without lacing, one sample fills the rest of the block. With contentSize 500
                    // and a 1-byte track number, 500 - 1 - 3 = 496 bytes follow the timecode and
                    // flags.
                    sampleSizes[0] = (contentSize - extractor.blockTrackNumberLength) - 3
                } else {
                    extractor.readScratch(input, 4)
                    // The fourth header byte holds the sample count minus one, so 0x02 means three
                    // samples. The sizes array is reused when it is large enough; otherwise it
                    // grows to at least double its old size.
                    extractor.blockSampleCount = (scratch.data[3].toInt() and 0xFF) + 1
                    var sampleSizes = extractor.blockSampleSizes
                    sampleSizes = if (sampleSizes == null) IntArray(extractor.blockSampleCount) else {
                        if (sampleSizes.size < extractor.blockSampleCount) {
                            IntArray(max(sampleSizes.size shl 1, extractor.blockSampleCount))
                        } else sampleSizes
                    }
                    extractor.blockSampleSizes = sampleSizes
                    if (lacing != 2) {
                        if (lacing != 1) {
                            if (lacing == 3) {
                                // EBML lacing: the first size is a varint, the others are signed differences.
                                var firstByteOffset = 4
                                var totalSize = 0
                                var i = 0
                                // Only the first count - 1 sizes come from the header. The last
                                // size is whatever is left over. From the second size on, the
                                // n-byte value is biased by 2^(7n-1) - 1: a one-byte 0xBF decodes
                                // to 63, minus 63 gives 0, so that sample has the same size as the
                                // one before.
                                while (i < extractor.blockSampleCount - 1) {
                                    sampleSizes[i] = 0
                                    var nextOffset = firstByteOffset + 1
                                    extractor.readScratch(input, nextOffset)
                                    if (scratch.data[firstByteOffset].toInt() == 0) {
                                        throw ContainerParseException.malformed(null, "No valid varint length mask found")
                                    }
                                    var length : Long = 0
                                    var endOffset = nextOffset
                                    var maskIndex = 0
                                    // The highest set bit of the first byte fixes how many bytes
                                    // follow. For 0x40 the marker is at maskIndex 1, so one more
                                    // byte is read, and 0x40 0x05 gives 0 shifted left by 8, or 5,
                                    // which is 5.
                                    while (maskIndex < 8) {
                                        val mask = 1 shl (7 - maskIndex)
                                        if ((scratch.data[firstByteOffset].toInt() and mask) == 0) {
                                            maskIndex++
                                            continue
                                        }
                                        endOffset = nextOffset + maskIndex
                                        extractor.readScratch(input, endOffset)
                                        length = (scratch.data[firstByteOffset].toInt() and 0xFF and mask.inv()).toLong()
                                        while (nextOffset < endOffset) {
                                            length = (length shl 8) or (scratch.data[nextOffset].toInt() and 0xFF).toLong()
                                            nextOffset++
                                        }
                                        if (i > 0) {
                                            length -= (1L shl (maskIndex * 7 + 6)) - 1L
                                        }
                                        break
                                    }
                                    // Each decoded size or difference must fit in an Int before it
                                    // is added to the previous size.
                                    if (length < -2147483648L || length > 2147483647L) {
                                        throw ContainerParseException.malformed(null, "EBML lacing sample size out of range.")
                                    }
                                    var growSize = length.toInt()
                                    if (i != 0) {
                                        growSize += sampleSizes[i - 1]
                                    }
                                    sampleSizes[i] = growSize
                                    totalSize += growSize
                                    i++
                                    firstByteOffset = endOffset
                                }
                                sampleSizes[extractor.blockSampleCount - 1] =
                                    (contentSize - extractor.blockTrackNumberLength) - firstByteOffset - totalSize
                            } else {
                                throw ContainerParseException.malformed(null, "Unexpected lacing value: ".plus(
                                        lacing
                                ))
                            }
                        } else {
                            // Xiph lacing: each size is a run of 255 bytes ended by a smaller byte.
                            var firstByteOffset = 4
                            var totalSize = 0
                            var i = 0
                            // Each Xiph size keeps adding bytes while they equal 255. Bytes 255,
                            // 255, 10 give 520 and move firstByteOffset forward by three.
                            while (i < extractor.blockSampleCount - 1) {
                                sampleSizes[i] = 0
                                var byteValue : Int
                                do {
                                    firstByteOffset++
                                    extractor.readScratch(input, firstByteOffset)
                                    byteValue = scratch.data[firstByteOffset - 1].toInt() and 0xFF
                                    sampleSizes[i] += byteValue
                                } while (byteValue == 255)
                                totalSize += sampleSizes[i]
                                i++
                            }
                            // The remaining bytes form the last sample. Take contentSize 1000, a
                            // 1-byte track number, and sizes 100 (one byte) and 300 (bytes 255,
                            // 45) that end the header at offset 7. The last sample is then 1000 -
                            // 1 - 7 - 400 = 592, and the EBML branch above computes its last size
                            // the same way.
                            sampleSizes[extractor.blockSampleCount - 1] =
                                (contentSize - extractor.blockTrackNumberLength) - firstByteOffset - totalSize
                        }
                    } else {
                        // Equal-size lacing splits the bytes after the 4 header bytes by integer
                        // division. contentSize 1001, a 1-byte track number and 4 samples give 996
                        // / 4 = 249 each.
                        val frameSize = ((contentSize - extractor.blockTrackNumberLength) - 4) / extractor.blockSampleCount
                        sampleSizes.fill(frameSize, 0, extractor.blockSampleCount)
                    }
                }
                // The relative timecode is a signed 16-bit value because the first byte is
                // sign-extended while the second is masked. Bytes 0xFF 0xFE give -256 or 0xFE,
                // which is -2.
                val timecode = (scratch.data[0].toInt() shl 8) or (scratch.data[1].toInt() and 0xFF)
                extractor.blockTimeUs = extractor.clusterTimecodeUs + extractor.scaleTimecodeToUs(timecode.toLong())
                // A sample gets flag 1 when the track type is 1, or when the element is 163 and
                // the top bit of the flags byte is set. Every other case gets 0.
                extractor.blockFlags = if (track.type != 1 && (id != 163 ||
                            (scratch.data[2].toInt() and 0x80) != 128)) 0 else 1
                extractor.blockState = 2
                extractor.blockSampleIndex = 0
            }
            // For element 163, each sample is written and committed at once. Its time is offset by
            // index times the track's default duration in nanoseconds, divided by 1000: index 2
            // with a 20000000 ns duration adds 40000 us. The state then returns to 0.
            if (id == 163) {
                while (extractor.blockSampleIndex < extractor.blockSampleCount) {
                    val sampleSize = extractor.writeSampleData(input, track,
                        extractor.blockSampleSizes!![extractor.blockSampleIndex], false)
                    extractor.commitSample(track,
                        extractor.blockTimeUs + (extractor.blockSampleIndex * track.defaultSampleDurationNs) / 1000,
                        extractor.blockFlags, sampleSize, 0)
                    extractor.blockSampleIndex++
                }
                extractor.blockState = 0
            } else {
                // For element 161, samples are written but not committed here. Each returned size
                // replaces the laced size in blockSampleSizes, and blockState stays at 2.
                while (extractor.blockSampleIndex < extractor.blockSampleCount) {
                    val intArray = extractor.blockSampleSizes
                    intArray!![extractor.blockSampleIndex] =
                        extractor.writeSampleData(input, track, intArray[extractor.blockSampleIndex], true)
                    extractor.blockSampleIndex++
                }
            }
        } else {
            when(id) {
                // Block additional data is only considered once a block has been read (state 2).
                // It is kept only for additional id 4 on a "V_VP9" track; anything else is
                // skipped.
                165 -> if (extractor.blockState == 2) {
                    val track = tracks.get(extractor.blockTrackNumber) as MkvTrack?
                    val additionalData = extractor.blockAdditionalData
                    if (extractor.blockAdditionalId != 4 || "V_VP9" != track!!.codecId) {
                        input.skipFully(contentSize, false)
                        return
                    }
                    additionalData.reset(contentSize)
                    input.readFully(additionalData.data, 0, contentSize, false)
                    // With retainAllBlockAdditions set, the prefix check is not made at all.
                    // Payloads shorter than the prefix, or that start differently, stay in
                    // blockAdditionalData as read.
                    if (!extractor.retainAllBlockAdditions) {
                        val prefix = MkvConstants.BLOCK_ADDITION_PREFIX
                        if (contentSize >= prefix.size) {
                            for (j in prefix.indices) {
                                if (additionalData.data[j] != prefix[j]) {
                                    return
                                }
                            }
                            // Data starting with the known prefix is dropped.
                            additionalData.reset(0)
                            return
                        }
                    }
                }
                16877 -> {
                    extractor.assertInTrackEntry(id)
                    val track = extractor.currentTrack
                    // Only the "dvvC" and "dvcC" configuration types are kept.
                    if (track.blockAddIdType != 1685485123 && track.blockAddIdType != 1685480259) {
                        input.skipFully(contentSize, false)
                        return
                    }
                    val configBytes = ByteArray(contentSize)
                    track.dolbyVisionConfigBytes = configBytes
                    input.readFully(configBytes, 0, contentSize, false)
                }
                16981 -> {
                    extractor.assertInTrackEntry(id)
                    // Header-stripping bytes here, and codec private data and projection data
                    // below, are each copied into a new array of exactly contentSize bytes on the
                    // current track, replacing any earlier array.
                    val strippedBytes = ByteArray(contentSize)
                    extractor.currentTrack.sampleStrippedBytes = strippedBytes
                    input.readFully(strippedBytes, 0, contentSize, false)
                }
                18402 -> {
                    // The payload becomes the key id of a new CryptoSettings with fixed other
                    // arguments, replacing any earlier settings on the current track.
                    val keyId = ByteArray(contentSize)
                    input.readFully(keyId, 0, contentSize, false)
                    extractor.assertInTrackEntry(id)
                    extractor.currentTrack.cryptoSettings = TrackOutput.CryptoData(
                        1,
                        keyId,
                        0,
                        0
                    )
                }
                21419 -> {
                    // The seek id is right-aligned in a zeroed 4-byte buffer before being read as
                    // one unsigned integer. A 2-byte id therefore fills positions 2 and 3 and
                    // leaves the upper bytes zero.
                    seekIdScratch.data.fill(0)
                    input.readFully(seekIdScratch.data, 4 - contentSize, contentSize, false)
                    seekIdScratch.setPosition(0)
                    extractor.seekEntryId = seekIdScratch.readUnsignedInt().toInt()
                }
                25506 -> {
                    extractor.assertInTrackEntry(id)
                    val csd = ByteArray(contentSize)
                    extractor.currentTrack.codecPrivate = csd
                    input.readFully(csd, 0, contentSize, false)
                }
                30322 -> {
                    extractor.assertInTrackEntry(id)
                    val projectionData = ByteArray(contentSize)
                    extractor.currentTrack.projectionData = projectionData
                    input.readFully(projectionData, 0, contentSize, false)
                }
                else -> throw ContainerParseException.malformed(null, "Unexpected id: " + id)
            }
        }
    }

    /**
     * Streams the media through SHA-256 in 256 KiB reads and returns 64 lowercase hex characters,
     * two per digest byte; Formatter prints a negative byte such as -1 as ff. use closes the
     * stream from openMediaStream even when a read throws.
     */
    fun computeSha256(item : LocalMedia): String {
        return openMediaStream(item).use { stream ->
            val digest = MessageDigest.getInstance("SHA-256")
            val buffer = ByteArray(256 * 1024)
            while (true) {
                val read = stream.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
            digest.digest().joinToString(separator = "") { "%02x".format(it) }
        }
    }

    /**
     * Suspends until the delegate EventStream has finished collecting into collector.
     */
    suspend fun dispatchAndResume(collector : FlowCollector<Any?>) {
        (delegate as Flow<Any?>).collect(collector)
    }

    /**
     * Both setException and setResult compare-and-set the future's value from null, so only the
     * first call wins. A later call leaves the stored value alone and does not call complete
     * again.
     */
    override fun setException(exception : IOException) {
        val future = delegate as SettableResult
        val failure = FutureFailure(exception)
        if (BaseFuture.atomicHelper.casValue(future, null, failure)) {
            BaseFuture.complete(future)
        }
    }

    override fun setResult(response : Response) {
        val future = delegate as SettableResult
        if (BaseFuture.atomicHelper.casValue(future, null, response)) {
            BaseFuture.complete(future)
        }
    }

    /**
     * Called when a Matroska master element opens, to reset or create the state that its children
     * fill in. It requires extractor.output to be set and fails with a null-pointer error
     * otherwise.
     */
    fun onMasterElementStart(id : Int, contentPosition : Long, contentSize : Long) {
        val extractor = delegate as MkvExtractor
        extractor.output!!
        when(id) {
            128 -> {
                // Title and language of the current chapter are cleared, so only values read after
                // this element remain.
                extractor.requireChapter(id).title = null
                extractor.requireChapter(id).language = null
            }
            160 -> {
                extractor.blockHasReferenceBlock = false
                extractor.blockDiscardPaddingNs = 0L
            }
            174 -> {
                // Each track entry starts from a fresh MkvTrack with explicit defaults. Sizes,
                // color, stereo and projection fields start at -1, which stays when their elements
                // are absent or unmapped. Luminance defaults are 1000 and 200, audio starts as 1
                // channel at 8000 Hz, and the language is "eng" until a language element replaces
                // it.
                val track = MkvTrack()
                track.width = -1
                track.height = -1
                track.bitsPerChannel = -1
                track.displayWidth = -1
                track.displayHeight = -1
                track.displayUnit = 0
                track.projectionType = -1
                track.projectionPoseYaw = 0.0f
                track.projectionPosePitch = 0.0f
                track.projectionPoseRoll = 0.0f
                track.projectionData = null
                track.stereoMode = -1
                track.colorSpace = -1
                track.colorTransfer = -1
                track.colorRange = -1
                track.maxContentLuminance = 1000
                track.maxFrameAverageLuminance = 200
                track.primaryRChromaticityX = -1.0f
                track.primaryRChromaticityY = -1.0f
                track.primaryGChromaticityX = -1.0f
                track.primaryGChromaticityY = -1.0f
                track.primaryBChromaticityX = -1.0f
                track.primaryBChromaticityY = -1.0f
                track.whitePointChromaticityX = -1.0f
                track.whitePointChromaticityY = -1.0f
                track.maxMasteringLuminance = -1.0f
                track.minMasteringLuminance = -1.0f
                track.channelCount = 1
                track.audioBitDepth = -1
                track.audioEncoding = -1
                track.sampleRate = 8000
                track.codecDelayNs = 0L
                track.seekPreRollNs = 0L
                track.hasColorInfo = false
                track.flagDefault = true
                track.language = "eng"
                extractor.currentTrack = track
                track.isWebm = extractor.isWebm
            }
            187 -> {
                if (!extractor.cuesParsed) {
                    extractor.assertInCues(id)
                    // Cue time is cleared at each cue point, unless cues have already been parsed.
                    extractor.cueTimeUs = -9223372036854775807L
                }
            }
            19899 -> {
                extractor.seekEntryId = -1
                extractor.seekEntryPosition = -1L
            }
            20533 -> {
                extractor.assertInTrackEntry(id)
                extractor.currentTrack.hasContentEncryption = true
            }
            // Records the segment's content start and size. A second segment at the same position
            // is accepted, while one at a different position throws.
            408125543 -> {
                val previousPosition = extractor.segmentContentPosition
                if (previousPosition != -1L && previousPosition != contentPosition) {
                    throw ContainerParseException.malformed(null, "Multiple Segment elements not supported")
                }
                extractor.segmentContentPosition = contentPosition
                extractor.segmentContentSize = contentSize
            }
            475249515 -> if (!extractor.cuesParsed) {
                extractor.cuesSeen = true
            }
            // When the cues position is unknown or the seek map has already been sent, cluster
            // handling starts now. Otherwise only seekForCues is set.
            524531317 -> {
                if (extractor.cuesContentPosition == -1L || extractor.sentSeekMap) {
                    extractor.onClusterReached()
                } else {
                    extractor.seekForCues = true
                }
            }
            182 -> {
                // A chapter's start and end times begin at the same constant used for an unset
                // block duration, until their integer elements arrive.
                val chapter = MkvChapter()
                chapter.startTime = -9223372036854775807L
                chapter.endTime = -9223372036854775807L
                extractor.currentChapter = chapter
            }
            // Resets the three per-cue-point fields to -1. The 240 and 241 handlers in
            // onIntegerElement rely on this to keep only the first position in each cue point.
            183 -> if(!extractor.cuesParsed) {
                extractor.assertInCues(id)
                extractor.cueTrackNumber = -1
                extractor.cueClusterPosition = -1
                extractor.cueRelativePosition = -1
            }
        }
    }

    /**
     * Logs the audio sink error, then posts a DispatchTask to the renderer's event dispatcher if
     * it has a handler. Without a handler, the error is only logged.
     */
    fun onAudioSinkError(audioSinkError : Exception) {
        androidx.media3.common.util.Log.e(
            "MediaCodecAudioRenderer",
            "Audio sink error",
            audioSinkError
        )
        val dispatcher = (delegate as AudioRendererBase).eventDispatcher
        val handler = dispatcher.handler
        if (handler != null) {
            handler.post(DispatchTask(dispatcher, audioSinkError, 5.toByte()))
        }
    }

    /**
     * When ACCESS_MEDIA_LOCATION is granted, the URI is wrapped with MediaStore.setRequireOriginal
     * so location metadata is not redacted. A null stream becomes a FileNotFoundException naming
     * the URI. The caller owns the returned stream and must close it.
     */
    fun openMediaStream(item : LocalMedia): InputStream {
        val mediaUri = Uri.parse(item.uri).let { uri ->
            val pkg = "android.permission.ACCESS_MEDIA_LOCATION"
            val app = delegate as App
            if (app.checkSelfPermission(pkg)
                == PackageManager.PERMISSION_GRANTED
            ) MediaStore.setRequireOriginal(uri) else uri
        }
        return (delegate as App).contentResolver.openInputStream(mediaUri)
            ?: throw FileNotFoundException(item.uri)
    }

    /**
     * Turns a pointer batch into per-pointer changes by pairing each pointer with its last state,
     * which the delegate map keeps across calls. A pointer missing from the map counts as new: its
     * previous time and position equal the current ones, and previousDown is false. Stored
     * positions are in screen coordinates and are mapped to local coordinates when used.
     */
    fun producePointerChanges(event : PointerInputBatch, positionMapper : PositionMapper): PointerChangeSet {
        val previousPointers = delegate as LongSparseMap
        val pointers = event.pointers
        val changes = LongSparseMap(pointers.size)
        val size = pointers.size
        for (i in 0 until size) {
            val data = pointers[i] as PointerData
            val pointerId = data.id
            val previous = previousPointers.get(pointerId) as PointerSnapshot?
            val previousTime : Long
            val previousPosition : Long
            val previousDown : Boolean
            if (previous == null) {
                previousTime = data.uptime
                previousPosition = data.position
                previousDown = false
            } else {
                previousTime = previous.uptime
                previousDown = previous.down
                previousPosition = positionMapper.screenToLocal(previous.positionOnScreen)
            }
            changes.put(data.id, PointerChange(data.id, data.uptime, data.position, data.down, data.pressure,
                previousTime, previousPosition, previousDown, data.type, data.activeHover, data.historical,
                data.scrollDelta, data.originalPosition, data.classification))
            // Only pointers that are still down are remembered. A lifted pointer is removed, so if
            // the same id goes down again it starts with previousDown false.
            val down = data.down
            if (down) {
                previousPointers.put(pointerId, PointerSnapshot(data.uptime, data.positionOnScreen, down))
            } else {
                previousPointers.remove(pointerId)
            }
        }
        return PointerChangeSet(changes, event)
    }

    /**
     * Packs the width into the high 32 bits and the height into the low 32 bits; masking the
     * height stops a negative value from overwriting the width bits. Width 100 and height 48 give
     * (100 << 32) | 48 = 429496729648.
     */
    fun packWidthHeight(): Long {
        val handle = delegate as Magnifier
        return (handle.width.toLong() shl 32) or (handle.height.toLong() and 0xFFFFFFFFL)
    }

    /**
     * Runs block inside a nested snapshot taken with readListenerFor(channel), bracketed by
     * beginWatching and endWatching on the current manager. A single-channel manager that already
     * holds a different channel is promoted first. Its subscriptions are copied into a new
     * MultiWatchManager under the old channel, the old manager is cleared, and delegate is
     * replaced, so later calls use the multi-channel manager.
     */
    fun runWithSubscriptions(channel : WatchChannel, block : () -> Any?): Any? {
        if(delegate == null)
            error("Called runAndWatch on a manager that has been disposed of")
        val handle = delegate as WatchManager
        if(handle is SingleWatchManager){
            val current = handle.channel
            if(current != null && current != channel){
                val promoted = MultiWatchManager()
                val first = handle.channel
                if(first == null)
                    error("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second")
                val watchSet = handle.watchSet
                val entries = promoted.entries
                if(watchSet == null){
                    // With no watchSet, the single manager holds exactly one item, which becomes
                    // the only entry.
                    entries.add(WatchEntry(handle.singleItem!!, first))
                }else {
                    val elements = watchSet.elements
                    val metadata = watchSet.metadata
                    // lastIndex is metadata.size - 2, so the final metadata long is never scanned.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        // Metadata is scanned eight slots per long; a byte below 0x80 marks a filled slot.
                        var index = 0
                        while (true) {
                            var slots = metadata[index]
                            // A group of 8 slots is skipped when this test equals the constant.
                            // For index below lastIndex, the shifted inverse is 0 and count is 8.
                            // At lastIndex, the inverse of 0 is -1, the unsigned shift gives 1 and
                            // count is 7, after which the scan stops.
                            if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                val count = 8 - ((index - lastIndex).inv() ushr 31)
                                for (slot in 0 until count) {
                                    if ((slots and 0xFFL) < 128L) {
                                        // Slot s of group index maps to element index * 8 + s.
                                        // Each step shifts slots right by one byte, so the next
                                        // slot's byte becomes the low byte.
                                        entries.add(WatchEntry(elements[(index shl 3) + slot], first))
                                    }
                                    slots = slots shr 8
                                }
                                if (count != 8) break
                            }
                            if (index == lastIndex) break
                            index++
                        }
                    }
                }
                promoted.start()
                handle.clear()
                delegate = promoted
            }
        }
        val manager = delegate as WatchManager
        val readListener = manager.readListenerFor(channel)
        // The inner finally restores the previously current snapshot, and the outer finally
        // disposes the nested one, even when block throws.
        val snapshot = Snapshot.current.takeNestedSnapshot(readListener)
        manager.beginWatching(channel)
        val result = try {
            val previous = snapshot.makeCurrent()
            try {
                block()
            } finally {
                snapshot.restoreCurrent(previous)
            }
        } finally {
            snapshot.dispose()
        }
        manager.endWatching()
        return result
    }

    /**
     * Reads a flag that is false when it has never been written.
     */
    fun isSetupDone(): Boolean = (delegate as SharedPreferences).getBoolean("setup_done", false)

    fun setUploadPattern(pattern: String) {
        (delegate as SharedPreferences).edit().putString("upload_pattern", pattern).apply()
    }

    /**
     * Returns null when no choice was saved for bucketId, otherwise the saved value. Keys are
     * album_move_ followed by the id, for example album_move_42.
     */
    fun getAlbumMove(bucketId: Long): Boolean? {
        val handle = delegate as SharedPreferences
        val key = "album_move_$bucketId"
        return if (handle.contains(key)) handle.getBoolean(key, false) else null
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * getAlbumMove sees the new value immediately.
     */
    fun setAlbumMove(bucketId: Long, move: Boolean) {
        (delegate as SharedPreferences).edit().putBoolean("album_move_$bucketId", move).apply()
    }

    /**
     * Requires the Region delegate made by kind 17, and the region becomes the single rectangle
     * given by bounds.
     */
    fun setRegion(bounds: IntRect) {
        (delegate as Region).set(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    /**
     * Runs a decay fling with the delegate DecaySpec. The target offset keeps the size of offset
     * but takes its sign from velocity: offset -1200 with velocity 3.5 gives 1200, and velocity 0
     * gives 0. offset is also passed on unchanged.
     */
    override suspend fun fling(
        scrollScope : ScrollScope,
        offset : Float,
        velocity : Float,
        onAnimationStep : (Float) -> Unit
    ): AnimationResult<Float, AnimationVector1D> {
        val animationState = AnimationState(
            0f, velocity)
        return FlingAnimations.animateFling(
            scrollScope,
            abs(offset) * sign(velocity),
            offset,
            animationState,
            delegate as DecayAnimationSpec<Float>,
            onAnimationStep
        )
    }
}
