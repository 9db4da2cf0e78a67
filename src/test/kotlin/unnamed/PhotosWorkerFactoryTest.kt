/*
 * Tests, under Robolectric, two paths of PhotosWorkerFactory. The first builds a server over a
 * temporary folder, creates an album and hands it one server item and one phone-only item, then
 * puts the phone item's bytes in the server folder and runs applyChangedItems to empty the pending
 * queue. The second seeds an old phone row and a server row with the same hash and sets low free
 * space. It then checks the notification and checks that a second call inside the snooze posts
 * nothing.
 */
package unnamed

import android.Manifest
import android.app.NotificationManager
import android.app.usage.StorageStatsManager
import android.os.storage.StorageManager
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The album sync (items into an album, phone items queued until they are in Trove) and the low-storage reminder. */
@RunWith(RobolectricTestRunner::class)
class PhotosWorkerFactoryTest {
    /**
     * Fresh per test; its root is the folder the server serves, so writing files into it is how
     * the test makes items appear in Trove.
     */
    @get:Rule val folder = TemporaryFolder()
    /**
     * Milliseconds in one day, used for the 40-day-old date and the snooze bound.
     */
    private val day = 86_400_000L

    /**
     * Lists what the server holds by a plain GET of /api/media, parsed by
     * HelperUtils.parseMediaItems; `body!!` fails the test if the reply has no body.
     */
    private fun remotes(client: WebDavClient): ArrayList<RemoteMedia> =
        ArrayList(client.execute(Request.Builder().url(client.baseUrl + "/api/media").build()).use { HelperUtils.parseMediaItems(it.body!!.string()) })

    /**
     * Runs the album fetch continuation directly and casts its result to a list of albums; `first`
     * throws if no album has that id, which fails the test.
     */
    private fun albumItems(client: WebDavClient, id: Long): Set<Long> =
        (ApiFetchContinuation(client, null, 0).invokeSuspend(Unit) as List<Album>).first { it.id == id }.ids

    @Test fun albumSyncAddsTroveItemsAndQueuesPhoneItemsUntilUploaded() = runBlocking {
        val root = folder.root.toPath()
        val a = CoreKit.jpeg(4, 4, -0x10000)
        val b = CoreKit.jpeg(4, 4, -0xff0100)
        Files.createDirectories(root.resolve("Photos"))
        Files.write(root.resolve("Photos/a.jpg"), a)
        val server = CoreKit.server(root)
        CoreKit.signIn(server)
        val app = CoreKit.app
        val client = app.sessionState.value as WebDavClient
        val db = app.getDatabase()
        // Phone row 7 whose hash is that of `b`, bytes that are not on the server yet, so this
        // item starts out only on the phone.
        val local = LocalMedia(7, "content://media/7", false, 1, "Camera", "b.jpg", "image/jpeg", b.size.toLong(), 1000, 1, CoreKit.sha256(b), "k")
        db.replaceLocals(arrayListOf(local))
        db.updateLocalHash(7, local.hash, "k")
        // Creates the album "Trips" on the server; the result is the new album with its id.
        val album = CloudApiCall(client, "Trips", null, 0).invokeSuspend(Unit) as Album
        // Only a.jpg is in the folder at this point, so `single` holds exactly one item.
        val remoteA = remotes(client).single()

        // The album's selection: server item A as REMOTE and phone item 7 as LOCAL; the split
        // separates what can go into the album now from what must wait.
        val split = PhotosWorkerFactory.partitionItems(album,
            listOf(MediaItem("r" + remoteA.id, null, remoteA, StorageLocation.REMOTE, false), MediaItem("l7", local, null, StorageLocation.LOCAL, true)), false)
        // The two asserts after this show the outcome: A is in the album and row 7 is queued as
        // pending.
        assertEquals(Pair(0, 1), PhotosWorkerFactory.TYPE_NONE.pushPendingAlbums(client, album, split, db))
        assertEquals(setOf(remoteA.id), albumItems(client, album.id))
        assertEquals(listOf(7L), db.getPendingAlbums().map { it.localId })

        // Writing `b` into the served folder stands for the upload: the next media list holds an
        // item with the phone row's content.
        Files.write(root.resolve("Photos/b.jpg"), b)
        // With the fresh server list the queued row is matched, added to the album (now 2 items)
        // and dropped from the pending queue.
        assertTrue(PhotosWorkerFactory.TYPE_NONE.applyChangedItems(client, db, remotes(client)))
        assertEquals(2, albumItems(client, album.id).size)
        assertTrue(db.getPendingAlbums().isEmpty())
        server.stop()
    }

    @Test fun lowStorageReminderNamesWhatCanBeFreedThenSnoozes() {
        val app = CoreKit.app
        val bytes = CoreKit.jpeg(4, 4, -0x10000)
        val hash = CoreKit.sha256(bytes)
        // 40 days before now, so the phone item counts as old.
        val old = System.currentTimeMillis() - 40 * day
        // Phone row 3 and server row 5 share one hash, so the item is both on the phone and in
        // Trove, which the reminder reports as "1 items".
        app.getDatabase().replaceLocals(arrayListOf(LocalMedia(3, "content://media/3", false, 1, "Camera", "a.jpg", "image/jpeg", 3_000_000, old, 1, hash, "k")))
        app.getDatabase().updateLocalHash(3, hash, "k")
        app.getDatabase().writableDatabase.execSQL("INSERT INTO remote(id, path, name, size, mtime, is_video, hash) VALUES (5, '/Photos/a.jpg', 'a.jpg', 3000000, 1, 0, ?)", arrayOf(hash))
        val stats = shadowOf(app.getSystemService(StorageStatsManager::class.java))
        // 5 GB free of 64 GB on the default volume, low enough for the reminder to post.
        stats.setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 5_000_000_000L, 64_000_000_000L)
        // Without POST_NOTIFICATIONS granted the reminder cannot post anything.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        PhotosWorkerFactory.TYPE_NONE.notifyLowStorage(app)
        val posted = notifications.allNotifications.single()
        assertEquals("storage", posted.channelId)
        assertEquals("Phone storage is low", posted.extras.getCharSequence("android.title").toString())
        assertTrue(posted.extras.getCharSequence("android.text").toString().contains("1 items are safely in Trove"))
        // After posting, a snooze more than two days ahead is stored in settings.
        assertTrue(CoreKit.settings().getLong("low_storage_snoozed_until", 0) > System.currentTimeMillis() + 2 * day)

        // Clearing the posted one first makes the empty list below depend only on the snooze, not
        // on the earlier notification.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        PhotosWorkerFactory.TYPE_NONE.notifyLowStorage(app)
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
