/*
 * Drives backup upkeep end to end over the phone media store fake and a local Trove server. It
 * covers a run's effect on the open Photos screen, the low-storage reminder and freeing up space,
 * album membership pushed by a run, and the Info and Phone folders screens. start sets up
 * WorkManager, media permission, the phone store and a signed-in server, in that order. Tests add
 * photos with add, index them and switch Camera on with cameraOn, and call BackupWorker.doWork
 * directly through run.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.app.usage.StorageStatsManager
import android.os.Bundle
import android.os.Looper
import android.os.storage.StorageManager
import android.provider.MediaStore
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.valredex.trove.photos.backup.BackupWorker

/** A run's results on the open screen, the low-storage reminder and free up space, the album sync. */
@RunWith(RobolectricTestRunner::class)
class UpkeepTest {
    @get:Rule val folder = TemporaryFolder()
    private val app get() = CoreKit.app
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private val day = 86_400_000L
    private lateinit var server: TroveServer
    private lateinit var phone: PhoneMediaStore

    @Before fun start() {
        CoreKit.workManager()
        AppDriver.grantMedia()
        phone = CoreKit.phone()
        server = CoreKit.server(folder.root.toPath())
        CoreKit.signIn(server)
    }

    @After fun stop() = server.stop()

    /**
     * Each photo is a 4 by 4 JPEG of one colour. taken is in milliseconds and is passed again,
     * divided by 1000, as seconds.
     */
    private fun add(bucket: String, name: String, color: Int, taken: Long = System.currentTimeMillis()) =
        PhoneMediaStore.addItem(app, bucket, name, false, CoreKit.jpeg(4, 4, color), taken, taken / 1000)

    /** The phone index as a first run leaves it, with the Camera folder backed up. */
    private fun cameraOn() {
        // The index must be refreshed first, since first throws when no bucket is named Camera.
        BackupEngine(app).refreshLocalIndex()
        app.getDatabase().updateBucketState(app.getDatabase().buckets.first { it.name == "Camera" }.id, BucketState.ON)
    }

    /**
     * Calls doWork on a freshly built worker, bypassing WorkManager's queue and constraints.
     */
    private fun run() = runBlocking { TestListenableWorkerBuilder<BackupWorker>(app).build().doWork() }

    @Test fun aRunsNewItemsAndStatusReachTheOpenPhotosScreen() {
        add("Camera", "a.jpg", -0x10000)
        add("Screenshots", "b.jpg", -0xff0100)
        cameraOn()
        val screen = AppDriver()
        screen.waitFor("2 not backed up yet")
        add("Camera", "c.jpg", -0xffff01)
        // The run the screen queued on entry, as WorkManager starts it.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("backup").get().single()
        // The queued run waits on its constraints; marking them met lets the test driver start it.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        // c, added after the screen opened, is backed up by the same run, so only b, from
        // Screenshots, still waits.
        screen.waitFor("1 not backed up yet")
        val items = screen.state.items.value
        assertEquals(3, items.size)
        assertEquals(listOf(StorageLocation.BOTH, StorageLocation.BOTH, StorageLocation.LOCAL),
            listOf("a.jpg", "c.jpg", "b.jpg").map { name -> items.single { it.local!!.name == name }.location })
    }

    @Test fun aLowPhoneIsRemindedAndFreeingUpRemovesTheOldSafeCopies() {
        // Forty days ago: 40 × 86,400,000 ms before now.
        val old = System.currentTimeMillis() - 40 * day
        // This photo is old and in the backed-up Camera folder, so it is the only item freeing
        // should remove. new.jpg is recent, and only.jpg lives in Screenshots.
        val safe = add("Camera", "old.jpg", -0x10000, old)
        add("Camera", "new.jpg", -0xff0100)
        add("Screenshots", "only.jpg", -0xffff01, old)
        cameraOn()
        // 5,000,000,000 free bytes out of 64,000,000,000 is low enough for the run to post the
        // storage reminder.
        shadowOf(app.getSystemService(StorageStatsManager::class.java))
            .setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 5_000_000_000L, 64_000_000_000L)
        // Without this grant, the run could not post the notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertTrue(run() is ListenableWorker.Result.Success)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("storage", posted.channelId)

        // Tapping it opens the app, which offers to free up space.
        val tapped = shadowOf(posted.contentIntent).savedIntent
        val screen = AppDriver(AppDriver.launch(tapped).setup().get())
        screen.waitFor("Free up")
        screen.click("Free up")
        val activity = shadowOf(screen.activity)
        // Polls up to 40 times, idling the main looper 500 ms each time, until the screen has
        // launched its trash request.
        repeat(40) {
            if (activity.lastIntentSenderRequest == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        // The phone's confirmation of the trash request, allowed.
        phone.answer(true)
        screen.activity.activityResultRegistry.dispatchResult(activity.lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)
        screen.waitFor("Removed 1 items from this phone")
        // MATCH_ONLY restricts the query to trashed rows.
        val args = Bundle().apply { putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_ONLY) }
        val trashed = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), args, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() }
        assertEquals(listOf(safe.lastPathSegment!!.toLong()), trashed)
    }

    @Test fun aPhoneItemAddedToAnAlbumLandsInItAfterTheNextRun() = runBlocking {
        add("Camera", "a.jpg", -0x10000)
        cameraOn()
        val client = app.sessionState.value as WebDavClient
        val db = app.getDatabase()
        val album = CloudApiCall(client, "Trips", null, 0).invokeSuspend(Unit) as Album
        val local = db.locals.single()
        // The phone photo as a local-only MediaItem, split against the album before its pending
        // additions are stored.
        val split = PhotosWorkerFactory.partitionItems(album, listOf(MediaItem("l" + local.id, local, null, StorageLocation.LOCAL, true)), false)
        PhotosWorkerFactory.TYPE_NONE.pushPendingAlbums(client, album, split, db)
        assertTrue(run() is ListenableWorker.Result.Success)
        // After the run, the album lists exactly the uploaded copy of that photo, and nothing
        // stays pending.
        val ids = (ApiFetchContinuation(client, null, 0).invokeSuspend(Unit) as List<Album>).first { it.id == album.id }.ids
        assertEquals(setOf(db.remotes.single().id), ids)
        assertTrue(db.getPendingAlbums().isEmpty())
    }

    /** Info counts what waits after a run; a folder switched off reaches the open grid without a run. */
    @Test fun infoCountsANewPhotoAndAFolderSwitchedOffReachesTheGrid() {
        add("Camera", "a.jpg", -0x10000)
        add("Screenshots", "b.jpg", -0xff0100)
        cameraOn()
        // Screenshots is switched off before the run, so b is not counted as waiting afterwards.
        app.getDatabase().updateBucketState(app.getDatabase().buckets.first { it.name == "Screenshots" }.id, BucketState.OFF)
        run()
        add("Camera", "c.jpg", -0xffff01)
        // Indexes c without a run, so it reaches the screen as the only waiting item.
        BackupEngine(app).refreshLocalIndex() // as the phone's change watch does
        val screen = AppDriver()
        screen.waitFor("1 not backed up yet")
        screen.click("Settings")
        screen.click("Info")
        screen.waitFor("1 item waits for backup")
        screen.click("Back")
        screen.click("Account")
        screen.click("Phone folders")
        // Camera lists 2 items (a and c), and Screenshots lists 1 (b).
        assertTrue(screen.waitFor("Screenshots").containsAll(listOf("1 item", "2 items")))
        // Clicking Camera switches it off. After three back presses, the grid marks both unbacked
        // photos, b and c, as folder off, and Info then finds nothing waiting.
        screen.click("Camera")
        repeat(3) { screen.activity.onBackPressedDispatcher.onBackPressed() }
        assertEquals(2, screen.waitFor("Everything is backed up").count { it == "Not backed up (folder off)" })
        screen.click("Settings")
        screen.click("Info")
        screen.waitFor("Everything is backed up")
    }
}
