/*
 * Runs one of two suspending jobs selected by caseIndex. Case 0 writes an edited image, either to
 * a new MediaStore entry when asCopy is true or over the source uri, and returns the
 * uri it wrote. Case 1 asks a StorageCleaner to free space and then either snoozes the low-storage
 * warning or shows how much was removed, returning Unit. Each constructor fills only the fields
 * its own case reads.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.provider.MediaStore
import android.text.format.Formatter
import androidx.exifinterface.media.ExifInterface
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import se.valredex.trove.photos.App

class MediaSaveCoroutine {
  /**
   * 0 selects the image save and 1 the cleanup; each constructor fixes the value.
   */
  val caseIndex: Byte

  val context: Context

  val asCopy: Boolean

  /**
   * Holds an ImageInfo in case 0 and a StorageInfo in case 1; cropOrMessages likewise holds a
   * NormalizedRect or a MessageSink.
   */
  val op: Any?

  val cropOrMessages: Any?

  val flags: Int

  val subject: Any?

  constructor(
      cleaner: StorageCleaner,
      flags: Int,
      context: Context,
      storage: StorageInfo,
      messages: MessageSink
  ) {
    this.caseIndex = 1
    this.subject = cleaner
    this.flags = flags
    this.context = context
    this.op = storage
    this.cropOrMessages = messages
    this.asCopy = false
  }

  constructor(
      context: Context,
      asCopy: Boolean,
      op: ImageInfo,
      crop: NormalizedRect,
      flags: Int
  ) {
    this.caseIndex = 0
    this.context = context
    this.asCopy = asCopy
    this.op = op
    this.cropOrMessages = crop
    this.flags = flags
    this.subject = null
  }

  suspend operator fun invoke(coroutineScope: CoroutineScope): Any? {
    return when (this.caseIndex) {
      0.toByte() -> {
        val op = this.op as ImageInfo
        val crop = this.cropOrMessages as NormalizedRect
        val uri: Uri = op.uri
        val mime: String = op.mimeType
        val contentResolver = context.contentResolver
        var copy: Uri = uri
        if (asCopy) {
          val ext: String = op.name.substringBeforeLast('.')
          // Only PNG and WebP keep their own type; any other mime, JPEG included, maps to jpg.
          val imageType: String =
              when (mime) {
                "image/png" -> "png"
                "image/webp" -> "webp"
                else -> "jpg"
              }
          val collection: Uri =
              MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
          var destFolder: String? = op.relativePath
          // The source's relative path is reused only when startsWith accepts it for "DCIM/" or
          // "Pictures/"; any other path sends the copy to the fixed fallback folder.
          if (destFolder != null &&
              !destFolder.startsWith("DCIM/", false) &&
              !destFolder.startsWith("Pictures/", false)
          ) {
            destFolder = null
          }
          var first: Uri? = null
          if (destFolder != null) {
            val folder: String = destFolder
            // A failed insert into the original folder is swallowed so that the fallback insert
            // below still runs; an error is raised only when that insert also yields null.
            first =
                runCatching {
                      context.contentResolver.insert(
                          collection,
                          ImageFileUtils.buildEditedValues(ext, imageType, op, folder)
                      )
                    }
                    .getOrNull()
          }
          copy =
              first
                  ?: context.contentResolver.insert(
                      collection,
                      ImageFileUtils.buildEditedValues(
                          ext,
                          imageType,
                          op,
                          "Pictures/Keepsake Gallery/"
                      )
                  )
                  ?: error("couldn't create the copy")
        }
        try {
          // Pure rotations of JPEGs avoid re-encoding: the bytes are copied unchanged and only the
          // EXIF rotation is written.
          if (crop.isRotationOnly() && mime == "image/jpeg") {
            if (asCopy) {
              ImageFileUtils.copyUri(context, uri, copy)
            }
            // the lower two bits hold the number of quarter turns
            val rotate: Int = flags and 0x3
            // For example, flags 6 gives rotate 2, so 180 is written; a rotate of 0 skips opening
            // the file.
            if (rotate != 0) {
              val descriptor = contentResolver.openFileDescriptor(copy, "rw")!!
              descriptor.use {
                val exif = ExifInterface(it.fileDescriptor)
                exif.rotate(rotate * 90)
                exif.saveAttributes()
              }
            }
          } else {
            val edited = ImageFileUtils.writeEditedImage(context, op, flags, crop)
            try {
              // The rwt mode truncates the target, so no bytes of a longer original remain after
              // the edited file is copied in 8192-byte chunks.
              val output = contentResolver.openOutputStream(copy, "rwt")!!
              output.use { out ->
                FileInputStream(edited).use { input -> input.copyTo(out, 8192) }
              }
            } finally {
              // The temporary edited file is deleted whether or not the copy succeeds.
              edited.delete()
            }
          }
          // A new entry is marked as no longer pending only after its content has been written.
          if (asCopy) {
            val editValues = ContentValues()
            editValues.put("is_pending", 0)
            contentResolver.update(copy, editValues, null, null)
          }
          copy
        } catch (e: Exception) {
          // Only a newly created entry is deleted on failure, so the source uri is never removed;
          // the original exception is then rethrown.
          if (asCopy) {
            runCatching { contentResolver.delete(copy, null, null) }
          }
          throw e
        }
      }
      else -> {
        // A null result from cleanUp is treated as nothing removed and triggers the snooze;
        // otherwise rec.first and rec.second are reported.
        val rec: Pair<Int, Long>? = (subject as StorageCleaner).cleanUp(flags)
        if (rec == null) {
          val storage = op as StorageInfo
          val now: Long = System.currentTimeMillis()
          val sp: SharedPreferences = (context.applicationContext as App).getSettings().delegate as SharedPreferences
          // snooze the low storage warning for three days
          sp.edit()
              .putLong("low_storage_snoozed_until", 259_200_000L + now)
              .apply()
          // The free byte count at snooze time is stored next to the deadline.
          sp.edit()
              .putLong("low_storage_free_at_snooze", storage.freeBytes)
              .apply()
        } else {
          (cropOrMessages as MessageSink).show(
              "Removed " +
                  rec.first +
                  " items from this phone (" +
                  Formatter.formatShortFileSize(
                      context,
                      rec.second
                  ) +
                  ")"
          )
        }
        Unit
      }
    }
  }
}
