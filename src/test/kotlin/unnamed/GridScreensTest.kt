/*
 * Drives the media access prompt and the photos screen's composables through ComposeHost, and
 * asserts on the texts and content descriptions they show. The access tests share one recording
 * launcher, so each permission request lands in asked instead of reaching the system.
 * Robolectric's shadow application supplies granted permissions and records started activities.
 * The photo tests build LocalMedia and RemoteMedia through small helpers and pass them as
 * MediaItem lists. They then check month grouping, tile marks, selection, the delete dialog,
 * backup status lines and the thumbnail model each item gets.
 */
package unnamed

import android.Manifest
import android.os.Looper
import android.provider.Settings
import java.time.Duration
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityOptionsCompat
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The media access prompt (ContentLambda kind 0) and the photos screen (PhotoComposablesKt). */
@RunWith(RobolectricTestRunner::class)
class GridScreensTest {
    /**
     * Closes every host after each test so no composition from one test carries into the next.
     */
    @After fun close() = ComposeHost.closeAll()

    /** Lets Compose's next frames run (they wait on the main looper's clock). */
    private fun ComposeHost.settle() = repeat(8) { idle(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * Each launch appends its permission array here as a list, in call order, so a test can check
     * which permissions were requested and how many times.
     */
    private val asked = mutableListOf<List<String>>()
    private val launcher = object : ActivityResultLauncher<Array<String>>() {
        override fun launch(input: Array<String>, options: ActivityOptionsCompat?) { asked += input.toList() }
        override fun unregister() {}
        override val contract = ActivityResultContracts.RequestMultiplePermissions()
    }

    /**
     * Returns the requested flag together with the host so a test can flip the flag after
     * clicking; the unchecked cast lets ContentLambda be called as a plain composable.
     */
    @Suppress("UNCHECKED_CAST")
    private fun accessPrompt(requested: Boolean) = mutableStateOf(requested).let { state ->
        state to ComposeHost { (ContentLambda(CoreKit.app, ContentState(launcher), state, 0.toByte()) as @Composable () -> Unit)() }
    }

    @Test fun accessPromptAsksThenTellsOfTheRefusalAndOpensTheAppSettings() {
        val (requested, host) = accessPrompt(false)
        // Before any request, only the button shows, with no explanation.
        assertEquals(listOf("Allow access"), host.texts())
        host.click("Allow access")
        assertEquals(listOf(listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)), asked)
        // With no media permission granted, setting the flag makes the prompt treat the request as
        // refused; settle lets recomposition show the refusal text and the settings button.
        requested.value = true
        host.settle()
        assertEquals(listOf("Access was not granted. You can allow it in the app's settings.", "Allow access", "Open app settings"), host.texts())
        host.click("Open app settings")
        // The shadow application records the started activity, so the intent can be read back.
        val intent = shadowOf(CoreKit.app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        // The data URI names this app's own package, so the details page opened belongs to this
        // app.
        assertEquals("package:" + CoreKit.app.packageName, intent.dataString)
    }

    @Test fun partialAccessHasItsOwnMessageAndFullAccessNone() {
        // Only the user-selected permission is granted here, which the prompt reports as partial
        // access.
        shadowOf(CoreKit.app).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        assertTrue(accessPrompt(true).second.texts()[0].startsWith("You allowed only some photos."))
        // Grants on the shadow application add up, so this second prompt sees all three
        // permissions and shows no message, only its two buttons.
        shadowOf(CoreKit.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        assertEquals(listOf("Allow access", "Open app settings"), accessPrompt(true).second.texts())
    }

    /**
     * The content URI ends in the id and the mime type follows the video flag.
     */
    private fun local(id: Long, name: String, date: Long, bucket: Long, video: Boolean = false) =
        LocalMedia(id, "content://media/external/images/media/$id", video, bucket, "Camera", name, if (video) "video/mp4" else "image/jpeg",
            100, date, date, null, null)

    /**
     * RemoteMedia gets the date in seconds, so a march date of 1710000000000 ms becomes
     * 1710000000.
     */
    private fun remote(id: Long, name: String, date: Long, video: Boolean = false) =
        RemoteMedia(id, "/Photos/2024/$name", name, 2048, date / 1000, video, date / 1000, null, null, null, null, emptyList())

    private val march = 1710000000000L // 9 March 2024
    private val february = 1707000000000L // 3 February 2024

    @Test fun photosScreenGroupsByMonthMarksTilesAndConfirmsDeletingTheSelection() {
        val app = CoreKit.app
        CoreKit.workManager()
        // One stored local item gives the screen something to load by itself.
        app.getDatabase().replaceLocals(arrayListOf(local(1, "a.jpg", march, 10)))
        val state = PhotosScreenState(app)
        val host = ComposeHost {
            PhotoComposablesKt.photosScreen(state, true, {}, {}, {}, {}, {}, null, currentComposer, 0, 0x80)
        }
        // Polls up to 40 times, 50 ms apart, until the screen has loaded items of its own, so that
        // load is done before the list set below replaces it.
        repeat(40) { if (state.items.value.isEmpty()) { Thread.sleep(50); host.idle() } }
        host.settle()
        // Two March items and two February items, newest first within each month; the second is a
        // Trove-only GIF and the third a video.
        state.items.value = listOf(
            MediaItem("l1", local(1, "a.jpg", march, 10), null, StorageLocation.LOCAL, true),
            MediaItem("r2", null, remote(2, "b.gif", march - 1000), StorageLocation.REMOTE, false),
            MediaItem("l3", local(3, "c.mp4", february, 11, video = true), null, StorageLocation.LOCAL, false),
            MediaItem("l4", local(4, "d.jpg", february - 1000, 10), null, StorageLocation.LOCAL, true),
        )
        host.settle()
        val texts = host.texts()
                assertTrue(texts.toString(), texts.containsAll(listOf("Photos", "2 not backed up yet")))
        // Each month header must appear once, in date order, with the GIF badge between them,
        // which puts the GIF tile under March.
        assertEquals(texts.toString() + host.descriptions(), listOf("March 2024", "GIF", "February 2024"), texts.filter { it == "GIF" || it.endsWith(" 2024") })
        // Tile marks come back as content descriptions in tile order; the filter keeps the marks
        // and drops other descriptions.
        assertEquals(listOf("Not backed up yet", "Only in Trove", "Video", "Not backed up (folder off)", "Not backed up yet"),
            host.descriptions().filter { it.startsWith("Not") || it == "Only in Trove" || it == "Video" })
        // A long press selects; the top bar then offers the selection's actions
        host.longClick("a.jpg")
        host.settle()
        assertTrue(host.texts().contains("1 selected"))
        // Delete opens a confirmation with the item count instead of deleting at once.
        host.click("Delete")
        host.settle()
        assertTrue(host.texts().containsAll(listOf("Delete 1 item?", "The selected items will be deleted from this phone.", "Delete", "Cancel")))
        // Cancel closes only the dialog, and the item stays selected.
        host.click("Cancel")
        host.settle()
        assertTrue(host.texts().contains("1 selected") && "Delete 1 item?" !in host.texts())
    }

    /**
     * The dialog's sentence names where the selected copies are: the phone, Trove, or both when
     * the selection mixes them.
     */
    @Test fun deleteConfirmationNamesWhereTheCopiesLive() {
        val phone = MediaItem("l1", local(1, "a.jpg", march, 10), null, StorageLocation.LOCAL, true)
        val trove = MediaItem("r2", null, remote(2, "b.jpg", march), StorageLocation.REMOTE, false)
        val both = MediaItem("l3", local(3, "c.jpg", march, 10), remote(3, "c.jpg", march), StorageLocation.BOTH, false)
        // Renders the dialog by itself and picks out its explaining sentence by prefix.
        fun sentence(items: List<MediaItem>) = ComposeHost {
            PhotoComposablesKt.deleteConfirmDialog(items, {}, {}, currentComposer, 0)
        }.texts().first { it.startsWith("The selected") }
        assertEquals("The selected items will be deleted from this phone and Trove.", sentence(listOf(phone, trove)))
        assertEquals("The selected items will be deleted from this phone.", sentence(listOf(phone)))
        assertEquals("The selected items will be deleted from Trove.", sentence(listOf(trove)))
    }

    @Test fun statusLineFollowsTheBackupRun() {
        fun status(running: Boolean, done: Int, total: Int, current: String?, waiting: Int, error: String?) =
            BackupStatus(running, done, total, current, waiting, 0, error, 0L)
        val host = ComposeHost {
            Column {
                // With done at 3 of 10, the line counts the item in progress, so it reads 4 of 10
                // and then the current file name.
                PhotoComposablesKt.backupStatusText(status(true, 3, 10, "a.jpg", 0, null), 5, false, currentComposer, 0)
                // Running with a total of 0 reads as a check for new photos.
                PhotoComposablesKt.backupStatusText(status(true, 0, 0, null, 0, null), 5, true, currentComposer, 0)
                // Not running, with the boolean argument true and 5 outstanding, the line reads as
                // paused even though 2 are waiting.
                PhotoComposablesKt.backupStatusText(status(false, 0, 0, null, 2, null), 5, true, currentComposer, 0)
                // The same status with the boolean false reports the 2 waiting for Wi-Fi instead.
                PhotoComposablesKt.backupStatusText(status(false, 0, 0, null, 2, null), 5, false, currentComposer, 0)
                // With nothing outstanding and nothing waiting, the line says everything is backed
                // up.
                PhotoComposablesKt.backupStatusText(status(false, 0, 0, null, 0, null), 0, true, currentComposer, 0)
                // An error replaces the line even while a run is going.
                PhotoComposablesKt.backupStatusText(status(true, 0, 0, null, 0, "Trove is full"), 5, false, currentComposer, 0)
            }
        }
        assertEquals(listOf("Backing up 4 of 10 \u00b7 a.jpg", "Checking for new photos\u2026", "Backup paused \u00b7 5 not backed up",
            "2 waiting for Wi-Fi", "Everything is backed up", "Trove is full"), host.texts())
    }

    @Test fun troveThumbnailsAreAskedForByPathAndVersion() {
        // Signing in to a temporary server puts a WebDavClient in the session, and the expected
        // URL is built from that client.
        val server = CoreKit.server(Files.createTempDirectory("trove"))
        CoreKit.signIn(server)
        val client = CoreKit.app.sessionState.value as WebDavClient
        val photo = MediaItem("r2", null, remote(2, "b.jpg", march), StorageLocation.REMOTE, false)
        // A Trove photo's model is the client's thumbnail URL plus a version built from its time
        // in seconds (1710000000000 / 1000 = 1710000000) and its size, 2048.
        assertEquals(client.thumbnailUrl("/Photos/2024/b.jpg", 256) + "&v=1710000000-2048-o", PhotoComposablesKt.thumbnailModel(CoreKit.app, photo, 256))
        // A video gets a RemoteImageModel that carries the path and a revision from the same time
        // and size, without the photo URL's last suffix.
        val video = PhotoComposablesKt.thumbnailModel(CoreKit.app, MediaItem("r4", null, remote(4, "v.mp4", march, video = true),
            StorageLocation.REMOTE, false), 256) as RemoteImageModel
        assertEquals(listOf("/Photos/2024/v.mp4", "1710000000-2048"), listOf(video.path, video.revision))
        val both = MediaItem("l3", local(3, "c.jpg", march, 10), remote(3, "c.jpg", march), StorageLocation.BOTH, false)
        // An item stored in both places is shown from the phone's content URI.
        assertEquals("content://media/external/images/media/3", (PhotoComposablesKt.thumbnailModel(CoreKit.app, both, 256) as LocalThumbnail).uri)
        server.stop()
    }
}
