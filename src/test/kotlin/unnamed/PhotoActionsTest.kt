/*
 * Runs each photo action against a phone MediaStore and a Trove server rooted in a temporary
 * folder, signing in before every test and stopping the server after. Phone items are inserted
 * into the store and described with the returned id. Trove items are written into the server's
 * Photos folder with the same JPEG bytes. MediaStore permission requests go through a registry
 * that answers at once, and work that finishes on the main looper is awaited by idling it. Results
 * are read back from the trash, the server's files, started intents, settings and database tables.
 */
package unnamed

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.DatabaseUtils
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityOptionsCompat
import androidx.work.WorkInfo
import java.nio.file.Files
import java.security.KeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Sign out, delete, save to phone, share, edit routing,
// the low-storage snooze, and the rules they rest on.
@RunWith(RobolectricTestRunner::class)
class PhotoActionsTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app = CoreKit.app
    private lateinit var phone: PhoneMediaStore
    private lateinit var server: TroveServer
    private val jpeg = CoreKit.jpeg(8, 8, Color.RED)

    @Before fun start() {
        phone = CoreKit.phone()
        server = CoreKit.server(tmp.root.toPath())
        CoreKit.signIn(server)
    }

    @After fun stop() = server.stop()

    /** The system's confirmation of a MediaStore request, where the user allows or declines. */
    private class SystemDialog(val phone: PhoneMediaStore, val allow: Boolean) : ActivityResultRegistry() {
        // Answers the phone store's pending request first, then delivers the result at once with
        // RESULT_OK or RESULT_CANCELED and no data.
        override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
            phone.answer(allow)
            dispatchResult(requestCode, if (allow) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        }
    }

    /**
     * Each handler runs in the calling coroutine's scope with a fresh PhotosScreenState and a
     * registry fixed to allow or decline.
     */
    private fun CoroutineScope.handler(allow: Boolean = true) =
        PhotoActionHandler(app, this, PhotosScreenState(app), TaskExecutor(SystemDialog(phone, allow)))

    /**
     * The MIME type and hash are given separately from the inserted bytes, so routing and matching
     * can be tested on the same JPEG. The item id is "l" plus the name.
     */
    private fun phoneItem(name: String, mime: String = "image/jpeg", takenMs: Long = 5L, hash: String = CoreKit.sha256(jpeg)): MediaItem {
        val uri = PhoneMediaStore.addItem(app, "Camera", name, false, jpeg, takenMs, 0)
        val local = LocalMedia(ContentUris.parseId(uri), uri.toString(), false, 1, "Camera", name, mime, jpeg.size.toLong(), takenMs, 0, hash, null)
        return MediaItem("l$name", local, null, StorageLocation.LOCAL, false)
    }

    /**
     * Writing into the server root's Photos folder is what puts the file on the Trove side; its
     * hash matches the phone items' default.
     */
    private fun troveItem(name: String, id: Long = 7): MediaItem {
        Files.createDirectories(tmp.root.toPath().resolve("Photos"))
        Files.write(tmp.root.toPath().resolve("Photos/$name"), jpeg)
        val remote = RemoteMedia(id, "/Photos/$name", name, jpeg.size.toLong(), 100, false, null, null, null, null, CoreKit.sha256(jpeg), emptyList())
        return MediaItem("r$name", null, remote, StorageLocation.REMOTE, false)
    }

    private fun onServer(name: String) = Files.exists(tmp.root.toPath().resolve("Photos/$name"))

    /**
     * MATCH_ONLY limits the query to trashed rows, so finding the item's id means it sits in the
     * trash rather than having been deleted.
     */
    private fun inTrash(item: MediaItem): Boolean {
        val args = Bundle().apply { putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_ONLY) }
        return app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), args, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.any { it == item.local!!.id } }
    }

    // the save runs in the view model's scope, on the main looper
    private suspend fun until(done: () -> Boolean) = withTimeout(20_000) { while (!done()) { shadowOf(android.os.Looper.getMainLooper()).idle(); delay(20) } }

    @Test fun deleteTrashesPhoneCopiesAndDeletesTroveCopies() = runBlocking {
        val local = phoneItem("a.jpg")
        val remote = troveItem("b.jpg")
        var finished = 0
        // declined in the system's dialog: nothing goes, not even the Trove copy
        handler(allow = false).trashPhotos(listOf(local, remote)) { finished++ }
        assertFalse(inTrash(local))
        assertTrue(onServer("b.jpg"))
        // When the request is allowed, the phone copy is moved to the trash rather than deleted,
        // and the Trove file is removed from the server.
        handler().trashPhotos(listOf(local, remote)) { finished++ }
        until { finished == 1 }
        assertTrue(inTrash(local))
        assertFalse(onServer("b.jpg"))
        // Trove copies alone need no dialog
        handler(allow = false).trashPhotos(listOf(troveItem("c.jpg", 8))) { finished++ }
        until { finished == 2 }
        assertFalse(onServer("c.jpg"))
    }

    @Test fun troveOnlyItemsAreSavedToThePhone() = runBlocking {
        val h = handler()
        // A phone item is answered at once with a message and nothing is downloaded.
        h.backUpPhotos(listOf(phoneItem("a.jpg")))
        assertEquals("Already on this phone", h.state.message.value)
        h.backUpPhotos(listOf(troveItem("b.jpg")))
        until { h.state.message.value == "Saved to Pictures/Trove" }
        // Once the message appears, the downloaded row is found by display name and checked for
        // its relative path and identical bytes.
        val where = "_display_name = ?"
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id", "relative_path"), where, arrayOf("b.jpg"), null)!!.use { c ->
            assertTrue(c.moveToFirst())
            assertEquals("Pictures/Trove", c.getString(1))
            val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0))
            assertArrayEquals(jpeg, app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
        }
        // With no session, the request ends straight away with "Not signed in".
        app.sessionState.value = null
        h.backUpPhotos(listOf(troveItem("c.jpg", 8)))
        assertEquals("Not signed in", h.state.message.value)
    }

    @Test fun aTroveItemIsCachedAndShared() = runBlocking {
        handler().launchAction(listOf(troveItem("b.jpg")))
        // The activity is started only after the Trove copy is fetched, so the test waits for it.
        until { shadowOf(app).peekNextStartedActivity() != null }
        // The started intent wraps the ACTION_SEND intent under EXTRA_INTENT.
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The stream URI comes from the app's own provider and reads back the same JPEG bytes.
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("se.valredex.trove.photos.shared", uri.authority)
        assertArrayEquals(jpeg, app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
    }

    @Test fun editOpensJpegPngWebpInTheAppAndOtherTypesElsewhere() = runBlocking {
        val h = handler()
        val opened = ArrayList<Any?>()
        val open = { item: Any? -> opened += item }
        val jpegItem = phoneItem("a.jpg", "IMAGE/JPEG")
        // Selector 19 routes by MIME type regardless of case: "IMAGE/JPEG" goes to the open
        // callback and starts no activity.
        SwitchTask(open, jpegItem, h, 19.toByte()).invoke()
        assertEquals(listOf(jpegItem), opened)
        assertNull(shadowOf(app).nextStartedActivity)
        // A GIF is not opened in the app; an ACTION_EDIT intent carrying its type is started
        // instead, and the callback count stays at 1.
        SwitchTask(open, phoneItem("b.gif", "image/gif"), h, 19.toByte()).invoke()
        val edit = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_EDIT, edit.action)
        assertEquals("image/gif", edit.type)
        assertEquals(1, opened.size)
    }

    @Test fun signingOutForgetsTheAccountAndTroveData() {
        val works = CoreKit.workManager()
        // Backups are scheduled and queued first, so sign-out has work to cancel.
        MediaHelper.scheduleBackups(app)
        MediaHelper.enqueueBackup(app, false)
        val db = app.getDatabase().writableDatabase
        // One row goes into each Trove table, and every one of these tables must be empty
        // afterwards.
        db.insert("remote", null, ContentValues().apply { put("id", 1); put("path", "/a.jpg"); put("name", "a.jpg"); put("size", 1); put("mtime", 1); put("is_video", 0) })
        db.insert("backup", null, ContentValues().apply { put("local_id", 1); put("hash", "h"); put("remote_path", "/a.jpg"); put("verified", 1); put("uploaded_at", 1) })
        db.insert("failure", null, ContentValues().apply { put("local_id", 2); put("count", 1) })
        db.insert("pending_album", null, ContentValues().apply { put("local_id", 1); put("album_id", 3); put("move", 0) })
        db.insert("upload_session", null, ContentValues().apply { put("local_id", 2); put("session_id", "s"); put("hash", "h"); put("path", "/b.jpg") })
        val dialog = mutableStateOf(true)
        var done = false
        // Captured before sign-out, because it must rise by exactly one.
        val count = app.refreshCounter.value as Int
        // Selector 15 signs out, given the done callback and the confirmation dialog's state.
        SwitchTask(app, { done = true }, dialog, 15.toByte()).invoke()
        for (name in listOf("backup", "watch", "periodic")) {
            assertTrue(name, works.getWorkInfosForUniqueWork(name).get().all { it.state == WorkInfo.State.CANCELLED })
        }
        assertTrue(app.credentials.preferences.all.isEmpty())
        assertFalse(KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.containsAlias("trove-app-password"))
        for (table in listOf("remote", "backup", "failure", "pending_album", "upload_session")) {
            assertEquals(table, 0, DatabaseUtils.queryNumEntries(db, table))
        }
        // The default is true, so false here means the flag was written as false, not merely
        // removed.
        assertFalse(CoreKit.settings().getBoolean("setup_done", true))
        assertNull(app.sessionState.value)
        assertEquals(count + 1, app.refreshCounter.value)
        assertTrue(done)
        assertFalse(dialog.value)
        // A restarted app also comes up without a session, so nothing left behind restores the
        // account.
        assertNull(CoreKit.restart().sessionState.value)
    }

    @Test fun theLowStorageBannerSnoozesForThreeDays() {
        val shown = mutableStateOf(true)
        val before = System.currentTimeMillis()
        // Selector 9 hides the banner and stores the snooze using the first StorageInfo value.
        SwitchTask(app, StorageInfo(5_000, 100_000), shown, 9.toByte()).invoke()
        assertFalse(shown.value)
        // 259,200,000 ms is three days of 86,400,000 ms.
        assertTrue(CoreKit.settings().getLong("low_storage_snoozed_until", 0) >= before + 259_200_000L)
        assertEquals(5_000, CoreKit.settings().getLong("low_storage_free_at_snooze", 0))
    }

    @Test fun freeingSpaceTrashesOnlyOldPhoneCopiesThatAreInTrove() = runBlocking {
        // Forty days back, past the 30-day cutoff used below.
        val old = System.currentTimeMillis() - 40 * 86_400_000L
        // old.jpg is old and in Trove (h1); new.jpg is in Trove but recent (h2); only.jpg is old
        // but no remote row carries h3.
        val items = listOf(phoneItem("old.jpg", takenMs = old, hash = "h1"), phoneItem("new.jpg", takenMs = System.currentTimeMillis(), hash = "h2"), phoneItem("only.jpg", takenMs = old, hash = "h3"))
        app.getDatabase().replaceLocals(ArrayList(items.map { it.local!! }))
        for (item in items) app.getDatabase().updateLocalHash(item.local!!.id, item.local!!.hash, "key")
        // Remote rows 1 and 2 carry the hashes h1 and h2, which is what matches them to the phone
        // items.
        for ((id, hash) in listOf(1 to "h1", 2 to "h2")) {
            app.getDatabase().writableDatabase.insert("remote", null, ContentValues().apply {
                put("id", id); put("path", "/Photos/$id.jpg"); put("name", "$id.jpg"); put("size", 1); put("mtime", 1); put("is_video", 0); put("hash", hash)
            })
        }
        // Declined in the dialog, freeUpSpace returns null and trashes nothing.
        assertNull(handler(allow = false).freeUpSpace(30))
        assertFalse(inTrash(items[0]))
        // When allowed, it reports one item and that item's byte size, and only old.jpg reaches
        // the trash.
        assertEquals(1 to jpeg.size.toLong(), handler().freeUpSpace(30))
        assertEquals(listOf(true, false, false), items.map { inTrash(it) })
    }

    @Test fun removingFromAnAlbumCountsWhatOnlyItsFolderHolds() = runBlocking {
        val client = app.sessionState.value as WebDavClient
        val created = CloudApiCall(client, "Trips", null, 0.toByte()).invokeSuspend(Unit) as Album
        // The album is built locally with member id 7, which is b.jpg's Trove id, and with the
        // folder /Trips.
        val album = Album(created.id, "Trips", setOf(7L), listOf("/Trips"))
        val inFolder = MediaItem("r8", null, RemoteMedia(8, "/Trips/c.jpg", "c.jpg", 1, 1, false, null, null, null, null, null, emptyList()), StorageLocation.REMOTE, false)
        val state = PhotosScreenState(app)
        // b.jpg is a member and is taken out. c.jpg lies under /Trips, so it is counted in the
        // message as needing to be moved rather than removed.
        state.removeFromAlbum(arrayListOf(troveItem("b.jpg"), inFolder), album, client)
        assertEquals("1 removed from Trips. 1 are in the album's folder; move them out in Trove to remove them", state.message.value)
    }
}
