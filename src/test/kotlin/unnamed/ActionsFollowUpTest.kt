package unnamed

import android.app.Activity
import android.app.usage.StorageStatsManager
import android.content.ContentUris
import android.content.ContentValues
import android.graphics.BitmapFactory
import android.os.Looper
import android.os.storage.StorageManager
import android.provider.MediaStore
import android.view.ViewConfiguration
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Issue 20: the editor's frame on the turned picture, restore and free-up shown at once, an album's own items. */
@RunWith(RobolectricTestRunner::class)
class ActionsFollowUpTest {
    @get:Rule val folder = TemporaryFolder()
    private lateinit var server: TroveServer
    private lateinit var phone: PhoneMediaStore

    @After fun stop() = server.stop()

    /** 300x200 JPEGs, one colour per name: a phone copy and a Trove copy of one name are the same photo. */
    private fun jpeg(name: String) = CoreKit.jpeg(300, 200, name.hashCode())

    private fun client() = CoreKit.app.sessionState.value as WebDavClient

    /** Signed in, these phone items (taken long ago) and Trove files (in /Photos) indexed; the started app. */
    private fun start(onPhone: List<String>, inTrove: List<String>, lowStorage: Boolean = false, measure: Boolean = false): AppDriver {
        CoreKit.workManager()
        AppDriver.grantMedia()
        phone = CoreKit.phone()
        if (lowStorage) shadowOf(CoreKit.app.getSystemService(StorageStatsManager::class.java))
            .setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 1_000_000_000L, 64_000_000_000L)
        Files.createDirectories(folder.root.toPath().resolve("Photos"))
        for (name in inTrove) Files.write(folder.root.toPath().resolve("Photos/$name"), jpeg(name))
        server = CoreKit.server(folder.root.toPath())
        CoreKit.signIn(server)
        for (name in onPhone) PhoneMediaStore.addItem(CoreKit.app, "Camera", name, false, jpeg(name), 5L, 0)
        BackupWorker2(CoreKit.app).run { refreshLocalIndex(); refreshRemoteIndex(client()) }
        return AppDriver(measure = measure).apply { waitFor("Explore") }
    }

    /** The phone's confirmation of the last MediaStore request, allowed. */
    private fun AppDriver.allow() {
        phone.answer(true)
        activity.activityResultRegistry.dispatchResult(shadowOf(activity).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)
        settle()
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels: the editor decodes, crops and encodes them
    @Test fun aCropDraggedOnTheTurnedPictureSavesWhatTheFrameShows() {
        val app = start(listOf("a.jpg"), emptyList())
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
        val app = start(listOf("b.jpg"), emptyList())
        val uri = PhoneMediaStore.addItem(CoreKit.app, "Camera", "a.jpg", false, jpeg("a.jpg"), 5L, 0)
        CoreKit.app.contentResolver.update(uri, ContentValues().apply { put("is_trashed", 1) }, null, null)
        app.click("Settings")
        app.click("Trash")
        app.waitFor("a.jpg")
        app.click("Restore")
        app.allow()
        // back to Photos once the trash screen has read the phone again
        repeat(40) { if ("a.jpg" in app.texts()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); app.settle() } }
        app.navigator.pop()
        app.navigator.pop()
        app.waitFor("a.jpg")
    }

    @Test fun freedUpCopiesShowAsOnlyInTroveAtOnce() {
        val app = start(listOf("a.jpg"), listOf("a.jpg"), lowStorage = true)
        app.waitFor("Free up")
        app.click("Free up")
        repeat(40) { if (shadowOf(app.activity).lastIntentSenderRequest == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
        app.allow()
        app.waitFor("Only in Trove")
    }

    @Test fun anAlbumShowsJustItsItemsThoughItsIdIsAFoldersToo() {
        val app = start(emptyList(), listOf("a.jpg", "b.jpg"), measure = true)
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
