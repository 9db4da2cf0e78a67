/*
 * Drives the started app through its settings pages under Robolectric, with a server over a
 * temporary folder. `settings()` signs in with three phone items and opens the Account page. Tests
 * then click through it, run the backup worker directly and read what landed in the server folder
 * or in the stored settings and work queue. Sign-out, the media access prompt and a bad server
 * address are checked on the sign-in side.
 */
package unnamed

import android.Manifest
import androidx.work.WorkInfo
import androidx.work.testing.TestListenableWorkerBuilder
import java.nio.file.Files
import java.time.Instant
import java.time.ZoneId
import kotlin.io.path.isRegularFile
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import se.valredex.trove.photos.backup.BackupWorker

/** The backup settings, their pages and sign-out, through the started app. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    /**
     * Root of the served folder; `backup()` walks it to see what was uploaded.
     */
    @get:Rule val folder = TemporaryFolder()
    /**
     * Created on first use, so a test that never signs in still has one started when `stop()`
     * runs.
     */
    private val server by lazy { CoreKit.server(folder.root.toPath()) }
    /**
     * Getters, so each use reads the app's current settings and database.
     */
    private val prefs get() = CoreKit.settings()
    private val db get() = CoreKit.app.getDatabase()

    @After fun stop() = server.stop()

    /** Signed in, a photo and a video in Camera and a screenshot on the phone; the settings opened from the Photos top bar. */
    private fun settings(): AppDriver {
        CoreKit.workManager()
        AppDriver.grantMedia()
        CoreKit.phone()
        // A photo and a 5000-byte video in Camera, and a screenshot in its own folder; the date is
        // given once in milliseconds and once in seconds.
        PhoneMediaStore.addItem(CoreKit.app, "Camera", "a.jpg", false, CoreKit.jpeg(8, 8, -65536), 1_700_000_000_000L, 1_700_000_100)
        PhoneMediaStore.addItem(CoreKit.app, "Camera", "v.mp4", true, ByteArray(5000) { it.toByte() }, 1_700_000_000_000L, 1_700_000_100)
        PhoneMediaStore.addItem(CoreKit.app, "Screenshots", "b.jpg", false, CoreKit.jpeg(3, 3, -1), 1_700_000_000_000L, 1_700_000_100)
        CoreKit.signIn(server)
        val app = AppDriver()
        // "Explore" is a bottom tab label, so its appearance means the home screen is up before
        // Settings is clicked.
        app.waitFor("Explore")
        app.click("Settings")
        app.click("Account")
        app.waitFor("Pause backup")
        return app
    }

    /**
     * Waiting for "Screenshots" ensures the folder list has loaded before Camera is turned on;
     * Back returns to the Account page.
     */
    private fun cameraOn(app: AppDriver) {
        app.click("Phone folders")
        app.waitFor("Screenshots")
        app.click("Camera")
        app.click("Back")
    }

    /** A backup run as WorkManager runs it; the names of the files then in Trove. */
    private fun backup(): Set<String> {
        // Calls `doWork` directly and blocks, so uploads are finished when the folder is walked.
        runBlocking { TestListenableWorkerBuilder<BackupWorker>(CoreKit.app).build().doWork() }
        // Skips the server's `.trove` folder, which holds settings.json, and keeps bare file
        // names, so files in dated subfolders still count by name.
        return Files.walk(folder.root.toPath()).filter { it.isRegularFile() && ".trove" !in it.toString() }
            .map { it.fileName.toString() }.toList().toSet()
    }

    @Test fun settingsShowTheStoredValuesAndAChangeReachesTheQueuedBackup() {
        // Stored before the app starts, so the first page must show the paused state read from
        // settings.
        prefs.edit().putBoolean("backup_paused", true).commit()
        val app = settings()
        // The account line names the signed-in user and the server address.
        assertTrue(app.texts().any { it.startsWith("ann on http://localhost:") })
        // Queues the unique "backup" work first, so the charging switch has queued work to change.
        MediaHelper.scheduleBackups(CoreKit.app)
        // Toggles the stored pause from true to false.
        app.click("Pause backup")
        assertFalse(prefs.getBoolean("backup_paused", true))
        app.click("Only while charging")
        // Exactly one ENQUEUED entry must exist for the unique name, and it carries the new
        // charging constraint.
        val queued = androidx.work.WorkManager.getInstance(CoreKit.app).getWorkInfosForUniqueWork("backup").get().single { it.state == WorkInfo.State.ENQUEUED }
        assertTrue(queued.constraints.requiresCharging())
    }

    @Test fun pauseStopsUploadsAndVideosWaitOffMobileData() {
        val app = settings()
        cameraOn(app)
        // Paused: the backup run uploads nothing.
        app.click("Pause backup")
        assertEquals(emptySet<String>(), backup())
        // Second click resumes backup.
        app.click("Pause backup")
        // Robolectric's network is mobile data: photos may use it, videos may not.
        app.click("Back up photos over mobile data")
        // Only the Camera photo arrives: the video waits off mobile data and the screenshot's
        // folder is off.
        assertEquals(setOf("a.jpg"), backup())
    }

    @Test fun aFolderTurnedOnIsBackedUpAndTheOthersAreNot() {
        val app = settings()
        cameraOn(app)
        // Turning Camera on is stored as BucketState.ON for that phone folder.
        assertEquals(BucketState.ON, db.getBuckets().single { it.name == "Camera" }.state)
        // Both Camera items arrive; b.jpg stays on the phone because Screenshots was never turned
        // on.
        assertEquals(setOf("a.jpg", "v.mp4"), backup())
    }

    @Test fun theLibraryPageSavesTheUploadPatternThatTheNextUploadFollows() {
        val app = settings()
        cameraOn(app)
        app.click("Photos library")
        // The library page shows its heading and its sections before the pattern is typed.
        assertTrue(app.waitFor("Everything in your Trove").containsAll(listOf("Photos library", "Library folders", "In Trove")))
        app.type("/Phone/{year}")
        app.click("Save")
        app.waitFor("Uploads go to /Phone/{year}; library folders")
        // Saving writes the pattern into the server's own settings file.
        assertTrue(Files.readString(folder.root.toPath().resolve(".trove/settings.json")).contains("/Phone/{year}"))
        backup()
        // The item's year in the JVM's default zone, so the path check holds in whichever zone the
        // test runs.
        val year = Instant.ofEpochMilli(1_700_000_000_000L).atZone(ZoneId.systemDefault()).year
        assertTrue(Files.exists(folder.root.toPath().resolve("Phone/$year/a.jpg")))
    }

    @Test fun signOutResetsTheAppToTheSignInAndSignedOutTheButtonSignsIn() {
        val app = settings()
        // The first click opens the confirm dialog; the second, on the dialog's button, signs out.
        app.click("Sign out")
        app.waitFor("Sign out?")
        app.click("Sign out")
        app.waitFor("Sign in to Trove")
        // After sign-out the session is gone, the back stack holds only the initial setup page,
        // the backups table is empty and setup counts as not done.
        assertNull(CoreKit.app.sessionState.value)
        assertEquals(listOf(InitialSetupDestination), app.screens())
        assertTrue(db.getBackups().isEmpty() && !CoreKit.app.getSettings().isSetupDone())
        // The setup page, opened signed out, offers Sign in, which goes on to the device-login
        // wait for the typed address.
        app.navigator.push(SetupDestination)
        app.waitFor("Not signed in")
        app.click("Sign in")
        app.type("http://localhost:" + server.port())
        app.click("Sign in")
        app.waitFor("Waiting for the approval")
    }

    @Test fun theAccessPromptShowsTheLatestAnswer() {
        CoreKit.workManager()
        val app = AppDriver()
        app.waitFor("Photos and videos")
        // Plays the system dialog: it takes the request the activity made, grants the given
        // permissions and clears the activity's pending-request flag. It then delivers the result
        // with 0 (granted) or -1 (denied) for each requested permission.
        fun answer(vararg granted: String) {
            app.click("Allow access")
            val request = shadowOf(app.activity).lastRequestedPermission
            shadowOf(CoreKit.app).grantPermissions(*granted)
            ReflectionHelpers.setField(app.activity, "mHasCurrentPermissionsRequest", false) // as the system's answer does
            app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { if (request.requestedPermissions[it] in granted) 0 else -1 })
            app.settle()
        }
        // Nothing granted shows the refusal text; granting only user-selected access shows the
        // partial text.
        answer()
        app.waitFor("Access was not granted")
        answer(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        app.waitFor("You allowed only some photos")
    }

    @Test fun aMalformedServerAddressEndsInAMessage() {
        CoreKit.workManager()
        AppDriver.grantMedia()
        val app = AppDriver()
        app.waitFor("Sign in to Trove")
        // An empty address cannot be parsed, so sign-in ends in the error message rather than a
        // request.
        app.type("")
        app.click("Sign in")
        app.waitFor("Not a server address")
    }
}
