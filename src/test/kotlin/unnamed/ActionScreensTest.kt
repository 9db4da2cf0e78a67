package unnamed

import android.app.Activity
import android.app.usage.StorageStatsManager
import android.content.ContentUris
import android.content.ContentValues
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.ViewConfiguration
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.storage.StorageManager
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Delete, save to phone, trash, the editor and albums, through the started app; the editor's frame on
 * a turned picture, restore and free-up shown at once, and an album's own items.
 */
@RunWith(RobolectricTestRunner::class)
class ActionScreensTest {
    @get:Rule val folder = TemporaryFolder()
    private lateinit var server: TroveServer
    private lateinit var phone: PhoneMediaStore

    @After fun stop() = server.stop()

    /**
     * Signed in, with these phone items indexed and these Trove files (in /Photos) indexed (each [photo]'s bytes where
     * given), the phone low on storage where asked; the started app.
     */
    private fun start(onPhone: List<String>, inTrove: List<String>, lowStorage: Boolean = false,
                      photo: ((String) -> ByteArray)? = null): AppDriver {
        CoreKit.workManager()
        AppDriver.grantMedia()
        phone = CoreKit.phone()
        if (lowStorage) shadowOf(CoreKit.app.getSystemService(StorageStatsManager::class.java))
            .setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 1_000_000_000L, 64_000_000_000L)
        Files.createDirectories(folder.root.toPath().resolve("Photos"))
        inTrove.forEachIndexed { i, name -> Files.write(folder.root.toPath().resolve("Photos/$name"), photo?.invoke(name) ?: CoreKit.jpeg(8 + i, 8, Color.BLUE)) }
        server = CoreKit.server(folder.root.toPath())
        CoreKit.signIn(server)
        for (name in onPhone) PhoneMediaStore.addItem(CoreKit.app, "Camera", name, false, photo?.invoke(name) ?: CoreKit.jpeg(40, 20, Color.RED), 5L, 0)
        BackupEngine(CoreKit.app).refreshLocalIndex()
        BackupEngine(CoreKit.app).refreshRemoteIndex(CoreKit.app.sessionState.value as WebDavClient)
        return AppDriver().apply { waitFor("Explore") }
    }

    private fun AppDriver.until(check: () -> Boolean) {
        repeat(100) {
            if (check()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            settle()
        }
        throw AssertionError("timed out on ${texts()}")
    }

    /** The phone's confirmation of the last MediaStore request, answered as the user does. */
    private fun AppDriver.answer(allow: Boolean) {
        phone.answer(allow)
        val request = shadowOf(activity).lastIntentSenderRequest
        activity.activityResultRegistry.dispatchResult(request.requestCode, if (allow) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        settle()
    }

    private fun client() = CoreKit.app.sessionState.value as WebDavClient

    /** 300x200 JPEGs, one colour per name: a phone copy and a Trove copy of one name are the same photo. */
    private fun jpeg(name: String) = CoreKit.jpeg(300, 200, name.hashCode())

    @Test fun deletedPhoneCopiesLeaveTheGridAtOnce() {
        val app = start(listOf("a.jpg", "b.jpg"), emptyList())
        app.waitFor("b.jpg")
        app.longClick("a.jpg")
        app.click("Delete")
        app.click("Delete")
        app.answer(true)
        app.until { "a.jpg" !in app.texts() }
        assertTrue("b.jpg" in app.texts())
    }

    @Test fun aSaveToThePhoneOutlivesLeavingTheScreen() {
        val app = start(emptyList(), listOf("b.jpg", "c.jpg"))
        app.waitFor("c.jpg")
        app.longClick("b.jpg")
        // a photo is opened while the save runs (the screen the save started from is gone)
        val b = app.state.items.value.first { it.name() == "b.jpg" }.id
        Handler(Looper.getMainLooper()).post { app.navigator.push(ViewerDestination(b, ZeroFilter)) }
        app.click("Save to phone")
        app.until { CoreKit.app.getDatabase().getLocals().size == 1 }
        app.navigator.pop()
        app.until { app.texts().count { it == "Only in Trove" } == 1 }
    }

    @Test fun aPhoneItemIsRestoredAndTrovesTrashEmptied() {
        val app = start(listOf("a.jpg"), listOf("b.jpg"))
        val uri = Uri.parse(CoreKit.app.getDatabase().getLocals().single().uri)
        CoreKit.app.contentResolver.update(uri, ContentValues().apply { put("is_trashed", 1) }, null, null)
        CloudApiCall(client(), "/Photos/b.jpg", null, 1.toByte()).invokeSuspend(Unit)
        app.click("Settings")
        app.click("Trash")
        app.waitFor("a.jpg")
        app.waitFor("b.jpg")
        app.click("Restore")
        app.answer(true)
        app.until { "a.jpg" !in app.texts() }
        assertTrue(CoreKit.app.scanner.queryTrashedMediaItems().isEmpty())
        app.click("Delete for good")
        app.waitFor("It can't be restored afterwards.")
        app.click("Delete")
        app.until { "b.jpg" !in app.texts() }
        assertTrue((ApiFetchContinuation(client(), null, 4).invokeSuspend(Unit) as List<*>).isEmpty())
    }

    private fun size(name: String): Pair<Int, Int> {
        val resolver = CoreKit.app.contentResolver
        val id = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), "_display_name = ?", arrayOf(name), null)!!
            .use { c -> c.moveToFirst(); c.getLong(0) }
        val bitmap = resolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id))!!.use { BitmapFactory.decodeStream(it) }
        return bitmap.width to bitmap.height
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels: the editor decodes, crops and encodes them
    @Test fun aJpegIsCroppedTurnedAndSavedAsACopyAndOverTheOriginal() {
        val app = start(listOf("a.jpg"), emptyList())
        app.navigator.push(MediaInfoDestination(app.state.items.value.single().id))
        app.waitFor("Edit")
        app.click("Edit")
        app.waitFor("Rotate left")
        // from just below the bottom-right corner of the picture (fitted in the box: W x W/2; the corner is taken where
        // the touch slop ends) to the middle: about the left half, turned a quarter (40x20 shown 20x40)
        val y = 0.54f + app.bounds("a.jpg").run { width / 4 / height }
        app.drag("a.jpg", 0.97f, y, 0.5f, y)
        app.click("Rotate right")
        app.click("Close")
        app.waitFor("Discard changes?")
        app.click("Cancel")
        app.click("Save as copy")
        app.waitFor("Edit")
        val (w, h) = size("a_edited.jpg")
        assertTrue("$w x $h", h == 40 && w < 16)
        app.click("Edit")
        app.waitFor("Rotate left")
        // the bottom-right corner up to the middle: about the top half, turned back a quarter
        app.drag("a.jpg", 0.97f, y, 0.97f, 0.5f)
        app.click("Rotate left")
        app.click("Save")
        app.waitFor("Edit")
        val (w2, h2) = size("a.jpg")
        assertTrue("$w2 x $h2", w2 == 20 && h2 < 30)
        assertEquals(2, CoreKit.app.getDatabase().getLocals().size)
    }

    @Test fun phoneAndTroveItemsGoIntoAnAlbumAndOneIsTakenOut() {
        val app = start(listOf("a.jpg"), listOf("t.jpg"))
        CloudApiCall(client(), "Trip", null, 0.toByte()).invokeSuspend(Unit)
        app.waitFor("t.jpg")
        app.longClick("a.jpg")
        app.click("t.jpg")
        app.click("Add to album")
        app.waitFor("Tap an album to add the 2 selected")
        app.click("Trip")
        app.waitFor("Add 2 to \"Trip\"?")
        app.click("Add")
        // the Trove copy is in the album at once, the phone-only one waits for its upload (the album sync)
        app.until { client().albums().single().ids.size == 1 && CoreKit.app.getDatabase().getPendingAlbums().size == 1 }
        app.click("Trip")
        app.waitFor("t.jpg")
        app.longClick("t.jpg")
        app.click("Remove from album")
        app.until { client().albums().single().ids.isEmpty() && "t.jpg" !in app.texts() }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels: the editor decodes, crops and encodes them
    @Test fun aCropDraggedOnTheTurnedPictureSavesWhatTheFrameShows() {
        val app = start(listOf("a.jpg"), emptyList(), photo = ::jpeg)
        app.navigator.push(MediaInfoDestination(app.state.items.value.single().id))
        app.waitFor("Edit")
        app.click("Edit")
        app.waitFor("Rotate left")
        app.click("Rotate right")
        // in the editor's box (the image's bounds, W x H), the 300x200 picture fitted (W x 2W/3) then turned: 2W/3 wide, W high
        val b = app.bounds("a.jpg")
        val y = 0.5f + b.width / 2 / b.height
        // near its bottom-right corner up by W/2, less the touch slop (which moves nothing): about the top half, 200 x 150 saved
        app.drag("a.jpg", 0.8f, y - 0.01f, 0.8f, 0.49f)
        app.click("Save as copy")
        app.waitFor("Edit")
        val resolver = CoreKit.app.contentResolver
        val id = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), "_display_name = ?", arrayOf("a_edited.jpg"), null)!!
            .use { c -> c.moveToFirst(); c.getLong(0) }
        val saved = resolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id))!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(200, saved.width)
        assertEquals(300 * (0.5 + ViewConfiguration.get(app.activity).scaledTouchSlop / b.width), saved.height.toDouble(), 2.0)
    }

    @Test fun aRestoredPhotoIsInTheGridOnReturn() {
        val app = start(listOf("b.jpg"), emptyList(), photo = ::jpeg)
        val uri = PhoneMediaStore.addItem(CoreKit.app, "Camera", "a.jpg", false, jpeg("a.jpg"), 5L, 0)
        CoreKit.app.contentResolver.update(uri, ContentValues().apply { put("is_trashed", 1) }, null, null)
        app.click("Settings")
        app.click("Trash")
        app.waitFor("a.jpg")
        app.click("Restore")
        app.answer(true)
        // back to Photos once the trash screen has read the phone again
        repeat(40) { if ("a.jpg" in app.texts()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); app.settle() } }
        app.navigator.pop()
        app.navigator.pop()
        app.waitFor("a.jpg")
    }

    @Test fun freedUpCopiesShowAsOnlyInTroveAtOnce() {
        val app = start(listOf("a.jpg"), listOf("a.jpg"), lowStorage = true, photo = { CoreKit.jpeg(3, "2021:06:12 12:00:00", 59.91, 10.74) })
        app.waitFor("Free up")
        app.click("Free up")
        repeat(40) { if (shadowOf(app.activity).lastIntentSenderRequest == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
        app.answer(true)
        // Trove's copy is dated by its EXIF, not by the day it came to Trove
        assertTrue("June 2021" in app.waitFor("Only in Trove"))
    }

    @Test fun anAlbumShowsJustItsItemsThoughItsIdIsAFoldersToo() {
        val app = start(emptyList(), listOf("a.jpg", "b.jpg"), photo = ::jpeg)
        // albums and paths count their ids apart: the last album made has the id of the folder /Photos
        val folderId = CoreKit.app.getDatabase().getRemotes().first().anc.last()
        val trip = (1..folderId).map { CloudApiCall(client(), "Trip$it", null, 0.toByte()).invokeSuspend(Unit) as Album }.last()
        client().addToAlbum(listOf("/Photos/b.jpg"), trip.id)
        app.click("Albums")
        app.waitFor(trip.name)
        app.click(trip.name)
        assertFalse("a.jpg" in app.waitFor("b.jpg"))
    }
}
