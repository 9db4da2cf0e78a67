package unnamed

import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

// A17 (saving an edit) and A21 (free up space: the result message, or the snooze when nothing was removed).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class MediaSaveCoroutineTest {
    private val app = CoreKit.app

    private fun column(uri: Uri, name: String): String? =
        app.contentResolver.query(uri, arrayOf(name), null, null, null)!!.use { c -> if (c.moveToFirst()) c.getString(0) else null }

    @Test fun anEditIsSavedAsANewCopyOrOverTheOriginal() = runBlocking {
        CoreKit.phone()
        val uri = PhoneMediaStore.addItem(app, "Camera", "a.jpg", false, CoreKit.jpeg(40, 20, Color.RED), 5L, 0)
        val info = ImageInfo(uri, "image/jpeg", "a.jpg", "DCIM/Camera/", 5L, 40, 20, Orientation.NORMAL)
        // cropped and turned a quarter: a new "a_edited.jpg" beside the original, no longer pending
        val copy = MediaSaveCoroutine(app, true, info, NormalizedRect(0f, 0f, 0.5f, 1f), 1).invoke(this) as Uri
        assertNotEquals(uri, copy)
        assertEquals("a_edited.jpg", column(copy, MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals("DCIM/Camera/", column(copy, MediaStore.MediaColumns.RELATIVE_PATH))
        val bmp = app.contentResolver.openInputStream(copy)!!.use { BitmapFactory.decodeStream(it) }
        // shown 20x40 after the turn; the left half of that
        assertEquals(10 to 40, bmp.width to bmp.height)
        // over the original (a plain quarter turn of a JPEG would only write its EXIF rotation, through a file
        // descriptor, which Robolectric's files do not give)
        val same = MediaSaveCoroutine(app, false, info, NormalizedRect(0f, 0f, 1f, 0.5f), 0).invoke(this) as Uri
        assertEquals(uri, same)
        val over = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(40 to 10, over.width to over.height)
    }

    @Test fun freeingSpaceReportsWhatWentOrSnoozesTheReminder() = runBlocking {
        val shown = ArrayList<String>()
        MediaSaveCoroutine({ days -> if (days == 30) 3 to 2_000_000L else null }, 30, app, StorageInfo(1000, 10_000), MessageSink { shown += it }).invoke(this)
        assertEquals(1, shown.size)
        assertTrue(shown[0], shown[0].startsWith("Removed 3 items from this phone (2"))
        val before = System.currentTimeMillis()
        MediaSaveCoroutine({ null }, 7, app, StorageInfo(1000, 10_000), MessageSink { shown += it }).invoke(this)
        val prefs = app.getSettings().delegate as SharedPreferences
        assertTrue(prefs.getLong("low_storage_snoozed_until", 0) >= before + 259_200_000L)
        assertEquals(1000, prefs.getLong("low_storage_free_at_snooze", 0))
        assertEquals(1, shown.size)
    }
}
