/*
 * Composes the media viewer, its info column and the video page in a ComposeHost, then reads back
 * the shown texts and content descriptions and clicks by description. The video test finds the
 * PlayerView in the window and checks its stream URL. clampOffset is called directly on packed
 * Longs.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.media3.ui.PlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The viewer (MediaScreens.photoPager), its info column (mediaInfo), the video page and the pan limit. */
@RunWith(RobolectricTestRunner::class)
class MediaScreensTest {
    @After fun close() = ComposeHost.closeAll()

    /**
     * Phone-side record whose content URI is built from the id and whose MIME type follows the
     * video flag.
     */
    private fun local(id: Long, name: String, video: Boolean = false) = LocalMedia(id, "content://media/external/images/media/$id", video,
        1, "Camera", name, if (video) "video/mp4" else "image/jpeg", 2048, 86_400_000L, 1, null, null)
    private val remote = RemoteMedia(5, "/Photos/2024/01/a.jpg", "a.jpg", 4096, 100, false, null, null, null, "Lisbon", "h", emptyList())
    private val state by lazy { PhotosScreenState(CoreKit.app) }

    @Test fun thePagerShowsTheItemWithItsBarsAndActions() {
        val photo = MediaItem("l1", local(1, "a.jpg"), remote, StorageLocation.BOTH, false)
        val video = MediaItem("l2", local(2, "clip.mp4", true), null, StorageLocation.LOCAL, true)
        var dismissed = 0
        var info: Any? = null
        val host = ComposeHost {
            // The pager opens at index 0; the info callback receives the item's id, which is "l1"
            // for the first item.
            MediaScreens.photoPager(state, listOf(photo, video), 0, { dismissed++ }, { id: Any? -> info = id }, currentComposer, 0, 0)
        }
        assertTrue(host.texts().contains("a.jpg"))
        assertTrue(host.descriptions().containsAll(listOf("Back", "Favourite", "Info", "Delete")))
        host.click("Info")
        assertEquals("l1", info)
        host.click("Back")
        assertEquals(1, dismissed)
    }

    @Test fun anOpenedImageShowsAloneAndAnEmptyListCloses() {
        val single = MediaItem("single", local(-1, "IMG_1.jpg"), null, StorageLocation.LOCAL, false)
        // With no info callback and these trailing arguments, the lone phone-only item shows its
        // name but no Favourite action.
        val host = ComposeHost { MediaScreens.photoPager(state, listOf(single), 0, {}, null, currentComposer, 456, 16) }
        assertTrue(host.texts().contains("IMG_1.jpg"))
        assertFalse(host.descriptions().contains("Favourite"))
        ComposeHost.closeAll()
        var dismissed = 0
        // An empty list makes the pager call its dismiss callback while composing.
        ComposeHost { MediaScreens.photoPager(state, emptyList<MediaItem>(), 0, { dismissed++ }, null, currentComposer, 456, 16) }
        assertTrue(dismissed > 0)
    }

    @Test fun theInfoColumnTellsWhereTheItemLives() {
        fun texts(item: MediaItem) = ComposeHost { MediaScreens.mediaInfo(item, currentComposer, 0) }.texts().also { ComposeHost.closeAll() }
        val both = texts(MediaItem("l1", local(1, "a.jpg"), remote, StorageLocation.BOTH, false))
        assertEquals("a.jpg", both[0])
        // Texts come in order: the name, a " · "-joined detail line, the place, then the location
        // line.
        assertTrue(both[1].contains(" · "))
        assertEquals(listOf("Lisbon", "On this phone and backed up in Trove (/Photos/2024/01/a.jpg)"), both.drop(2))
        assertEquals("Only in Trove (/Photos/2024/01/a.jpg)", texts(MediaItem("r5", null, remote, StorageLocation.REMOTE, false)).last())
        // For a phone-only item the last MediaItem flag picks the wording: true gives "not backed
        // up yet", while false says its folder is not backed up.
        assertEquals("On this phone; not backed up yet", texts(MediaItem("l1", local(1, "a.jpg"), null, StorageLocation.LOCAL, true)).last())
        assertEquals("Only on this phone; its folder is not backed up", texts(MediaItem("l1", local(1, "a.jpg"), null, StorageLocation.LOCAL, false)).last())
    }

    @Test fun aPlayingVideoPageStreamsTheTroveCopy() {
        val client = WebDavClient(Credentials("http://localhost:1", "ann", "pw"), okhttp3.OkHttpClient())
        // The video page builds its stream URL from this signed-in client, as the comparison with
        // client.buildUrl below shows.
        CoreKit.app.sessionState.value = client
        val clip = RemoteMedia(6, "/Photos/clip.mp4", "clip.mp4", 10, 100, true, null, null, null, null, null, emptyList())
        val host = ComposeHost {
            MediaScreens.playVideo(CoreKit.app, MediaItem("r6", null, clip, StorageLocation.REMOTE, false), true, {}, null, currentComposer, 0)
        }
        // Depth-first search of the view tree for the first PlayerView, returning null when none
        // is found.
        fun find(v: View): PlayerView? = v as? PlayerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val player = find(host.activity.window.decorView)!!.player!!
        assertEquals(client.buildUrl("/Photos/clip.mp4"), player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        CoreKit.app.sessionState.value = null
    }

    @Test fun thePanStaysOverTheZoomedPhoto() {
        // Width 1000 sits in the high 32 bits and height 600 in the low 32.
        val size = mutableStateOf<Any?>(SizeBox(1000L shl 32 or 600L))
        // Packs two floats' raw bits into one Long, x high and y low, the layout in which
        // clampOffset's argument and result are read.
        fun packed(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
        fun unpacked(p: Long) = Pair(Float.fromBits((p shr 32).toInt()), Float.fromBits(p.toInt()))
        // At zoom 2 the 1000x600 photo spans 2000x1200, so it may shift 500 each way horizontally
        // and 300 vertically. 700 clamps to 500 and -100 stays; -900 clamps to -500 and 400 to
        // 300.
        assertEquals(Pair(500f, -100f), unpacked(MediaScreens.clampOffset(size, packed(700f, -100f), 2f)))
        assertEquals(Pair(-500f, 300f), unpacked(MediaScreens.clampOffset(size, packed(-900f, 400f), 2f)))
        val (x, y) = unpacked(MediaScreens.clampOffset(size, packed(30f, -20f), 1f))
        // At zoom 1 there is no overhang, so both axes collapse to zero. == on Float accepts
        // either signed zero, which Pair equality would not.
        assertTrue(x == 0f && y == 0f)
    }
}
