/*
 * Signs in to a local server holding one photo and toggles the viewer's favourite twice on that
 * photo's remote-only item. After each toggle it checks both the screen state's favourites and the
 * server's /api/favorites list. toggle starts the request, then sleeps 10 ms and idles the main
 * looper until busy turns false or 10 seconds pass, so posted results are applied before the
 * asserts.
 */
package unnamed

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import java.nio.file.Files
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The viewer's favourite button (ViewerBars.toggleFavorite): a Trove item goes into /api/favorites and back out. */
@RunWith(RobolectricTestRunner::class)
class ViewerFavoriteTest {
    @get:Rule val folder = TemporaryFolder()

    @Test fun theFavouriteToggleAddsAndRemovesTheTroveCopy() {
        val root = folder.root.toPath()
        Files.createDirectories(root.resolve("Photos"))
        Files.write(root.resolve("Photos/a.jpg"), CoreKit.jpeg(4, 4, -0x10000))
        val server = CoreKit.server(root)
        CoreKit.signIn(server)
        val client = CoreKit.app.sessionState.value as WebDavClient
        // Requests go through the signed-in client, so the API answers for that account.
        fun get(path: String) = client.execute(Request.Builder().url(client.baseUrl + path).build()).use { it.body!!.string() }
        // Reads the items array of the favourites response as a list of ids.
        fun favorites() = JSONObject(get("/api/favorites")).getJSONArray("items").let { a -> (0 until a.length()).map { a.getLong(it) } }
        val remote = HelperUtils.parseMediaItems(get("/api/media")).single()
        val state = PhotosScreenState(CoreKit.app)
        // Built with no local copy and as REMOTE, so the toggle can only act on the server item.
        val item = MediaItem("r" + remote.id, null, remote, StorageLocation.REMOTE, false)
        val busy = mutableStateOf(false)
        fun toggle() {
            ViewerBars.toggleFavorite(state, item, busy)
            val end = System.currentTimeMillis() + 10_000
            while (busy.value && System.currentTimeMillis() < end) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        toggle()
        assertTrue(ViewerBars.isFavorite(item, state.viewOptions.value))
        assertEquals(listOf(remote.id), favorites())
        toggle()
        assertFalse(ViewerBars.isFavorite(item, state.viewOptions.value))
        // Removing the favourite clears the local favourites set as well as the server list.
        assertEquals(setOf<Long>(), state.viewOptions.value.favorites)
        assertEquals(listOf<Long>(), favorites())
        server.stop()
    }
}
