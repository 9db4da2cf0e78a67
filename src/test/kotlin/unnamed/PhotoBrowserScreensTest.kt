/*
 * Builds one shared fixture for the browser screens, all loaded into a PhotosScreenState. On the
 * phone it indexes three items in two folders; in Trove it adds three remote items, one favourite
 * and one album. Each test class composes one screen over this fixture in a ComposeHost and clicks
 * by description or text. Tests wait by polling: settle advances the main looper a frame, and
 * waitUntil repeats it until a check holds. Hosts and the server are closed after each test.
 */
package unnamed

import android.content.ContentValues
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.BrowserKit.client
import unnamed.BrowserKit.names
import unnamed.BrowserKit.screenState
import unnamed.BrowserKit.settle
import unnamed.BrowserKit.waitUntil

/** What the browser screens' tests share: the app's state over a phone index and a Trove, and waiting for the screen. */
object BrowserKit {
    /**
     * Set by screenState; close stops it only when a test got that far.
     */
    lateinit var server: TroveServer
    val app get() = CoreKit.app

    fun close() {
        ComposeHost.closeAll()
        if (::server.isInitialized) server.stop()
    }

    /**
     * Taken times rise with the id, while the size and MIME type are the same for every item.
     */
    fun local(id: Long, name: String, bucket: Long, bucketName: String, video: Boolean = false) =
        LocalMedia(id, "content://media/external/images/media/$id", video, bucket, bucketName, name, "image/jpeg", 10, 1_700_000_000_000 + id, 0, null, null)

    /**
     * Assumes a signed-in session holding a WebDavClient.
     */
    fun client() = app.sessionState.value as WebDavClient

    /** Lets the main looper run, its clock on by a frame (recompositions wait for one). */
    fun settle(host: ComposeHost?) {
        // The short real sleep lets work on other threads post to the looper before its clock
        // moves 20 ms.
        Thread.sleep(10)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        host?.idle()
    }

    fun waitUntil(host: ComposeHost?, check: () -> Boolean) {
        // Up to 300 rounds of at least 10 ms each. On failure the message lists the host's texts,
        // or "timed out" when there is no host.
        repeat(300) {
            if (check()) return
            settle(host)
        }
        throw AssertionError((host?.texts()?.toString() ?: "timed out"))
    }

    /**
     * Phone: cat.jpg and clip.mp4 (video) in Camera (7), shot.png in Screens (9). Trove: a.jpg (a favourite),
     * b.jpg (in the album Trip), c.jpg taken in Lisbon.
     */
    fun screenState(): PhotosScreenState {
        val root = Files.createTempDirectory("trove")
        Files.createDirectories(root.resolve("Photos"))
        for ((i, name) in listOf("a.jpg", "b.jpg").withIndex()) Files.write(root.resolve("Photos/$name"), CoreKit.jpeg(4, 4, i))
        server = CoreKit.server(root)
        CoreKit.signIn(server)
        // Both phone folders are switched on before the items that belong to them are indexed.
        app.getDatabase().upsertBuckets(linkedMapOf(7L to "Camera", 9L to "Screens"), BucketState.ON)
        app.getDatabase().replaceLocals(arrayListOf(local(1, "cat.jpg", 7, "Camera"), local(2, "clip.mp4", 7, "Camera", true), local(3, "shot.png", 9, "Screens")))
        // Pulls a.jpg and b.jpg from the server into the remote index.
        BackupEngine(app).refreshRemoteIndex(client())
        client().setFavorite(listOf("/Photos/a.jpg"), true)
        // The album is created on the server, and b.jpg becomes its only member.
        val trip = CloudApiCall(client(), "Trip", null, 0.toByte()).invokeSuspend(Unit) as Album
        client().addToAlbum(listOf("/Photos/b.jpg"), trip.id)
        // c.jpg exists only as an index row with a place; there is no file for it on the server.
        app.getDatabase().writableDatabase.insert("remote", null, ContentValues().apply {
            put("id", 99L); put("path", "/Photos/c.jpg"); put("name", "c.jpg"); put("size", 1L); put("mtime", 1L)
            put("is_video", 0); put("place", "Lisbon"); put("anc", "")
        })
        val state = PhotosScreenState(app)
        app.requestRefresh()
        // Six items in all: three on the phone and three in Trove.
        waitUntil(null) { state.items.value.size == 6 }
        // Loads the view options, whose album list the tests read as tagList.
        runBlocking { loadViewOptions(state) }
        return state
    }

    /**
     * File names are told apart from other descriptions by the dot they contain.
     */
    fun names(host: ComposeHost) = host.descriptions().filter { it.contains('.') }.toSet()
}

/** Collections by every filter, search, an album's entry (and taking items out of the album). */
@RunWith(RobolectricTestRunner::class)
class CollectionScreensTest {
    @After fun close() = BrowserKit.close()

    @Test fun collectionsSearchAndAnAlbumsEntryShowTheirItems() {
        val state = screenState()
        // Trip is the fixture's only album.
        val trip = state.viewOptions.value.tagList.single()
        val filter = mutableStateOf<MediaFilter>(FavoriteFilter)
        val host = ComposeHost { PhotoBrowserComposables.showSearchResults(state, filter.value, "Title", {}, {}, currentComposer, 0) }
        // Sets the filter and settles three frames so the collection recomposes before its names
        // are read.
        fun shown(f: MediaFilter): Set<String> {
            filter.value = f
            repeat(3) { settle(host) }
            return names(host)
        }
        assertTrue(host.texts().contains("Title"))
        assertEquals(setOf("a.jpg"), shown(FavoriteFilter))
        assertEquals(setOf("clip.mp4"), shown(VideoFilter))
        assertEquals(setOf("b.jpg"), shown(TagFilter(trip.id)))
        // Every item except b.jpg, the one in Trip.
        assertEquals(setOf("a.jpg", "c.jpg", "cat.jpg", "clip.mp4", "shot.png"), shown(NotTagFilter))
        // Bucket 9 is the Screens folder, which holds only shot.png.
        assertEquals(setOf("shot.png"), shown(FolderFilter(9)))
        assertEquals(setOf("a.jpg"), shown(NameFilter("/Photos/a.jpg")))
        // the search reads the place too
        assertEquals(setOf("c.jpg"), shown(QueryFilter("lisbon")))
        // in an album, the selected items can be taken out of it
        shown(TagFilter(trip.id))
        // A long click selects b.jpg and brings up the remove action. The wait ends when the
        // server's album is empty.
        host.longClick("b.jpg")
        host.click("Remove from album")
        waitUntil(host) { client().albums().single().ids.isEmpty() }
    }
}

/** Phone folders, places and explore. */
@RunWith(RobolectricTestRunner::class)
class PlaceScreensTest {
    @After fun close() = BrowserKit.close()

    @Test fun phoneFoldersAndExploreOpenTheirCollections() {
        val state = screenState()
        val opened = ArrayList<Any?>()
        val onOpen = { filter: Any?, title: Any? -> opened.add(filter); opened.add(title) }
        val folders = ComposeHost { PhotoBrowserComposables.showGroupedByLocation(state, {}, onOpen, currentComposer, 0) }
        // Folder names alternate with their item counts; the heading is dropped before comparing.
        assertEquals(listOf("Camera", "2", "Screens", "1"), folders.texts() - "Phone folders")
        folders.click("Screens")
        // Opening a folder passes its filter, and its name as the title, to the callback.
        assertEquals(9L, (opened[0] as FolderFilter).bucketId)
        assertEquals("Screens", opened[1])

        opened.clear()
        val explore = ComposeHost {
            PhotoBrowserComposables.showGroupedSections(state, onOpen, {}, {}, { _: Any?, _: Any? -> }, currentComposer, 0)
        }
        waitUntil(explore) { explore.texts().contains("Lisbon") }
        val texts = explore.texts()
        // Each label is followed by its count: one favourite, one video, five outside Trip and
        // three on the phone.
        for (row in listOf(listOf("Favourites", "1"), listOf("Videos", "1"), listOf("Not in an album", "5"), listOf("On this phone", "3"))) {
            assertEquals(row, texts.subList(texts.indexOf(row[0]), texts.indexOf(row[0]) + 2))
        }
        explore.click("Videos")
        explore.click("Lisbon")
        assertEquals(listOf(VideoFilter, "Videos"), opened.subList(0, 2))
        // A place opens a text query for it, compared here ignoring case.
        assertEquals("lisbon", (opened[2] as QueryFilter).query.lowercase())
    }
}

/** Albums listed, created, deleted and filled (the pending_album queue). */
@RunWith(RobolectricTestRunner::class)
class AlbumScreenTest {
    @After fun close() = BrowserKit.close()

    @Test fun albumsAreListedCreatedDeletedAndFilled() {
        val state = screenState()
        val host = ComposeHost { PhotoBrowserComposables.showMainScreen(state, {}, currentComposer, 0) }
        waitUntil(host) { host.texts().contains("Trip") }
        host.type("New album", "Holiday")
        host.click("Create")
        waitUntil(host) { host.texts().contains("Holiday") }
        val holiday = client().albums().first { it.name == "Holiday" }

        // The first "Delete album" control found belongs to Trip, as the confirmation text shows.
        host.click("Delete album")
        waitUntil(host) { host.texts().contains("Delete the album \"Trip\"? Its photos stay in Trove.") }
        host.click("Delete")
        // Waits until only Holiday remains on the server and the dialog has gone.
        waitUntil(host) { client().albums().size == 1 && host.texts().none { it.startsWith("Delete the album") } }

        // with a.jpg (in Trove) and cat.jpg (phone only) selected, a tap adds them
        state.selection.value = setOf(state.items.value.first { it.name() == "a.jpg" }.id, "l1")
        // Three frames let the screen pick up the new selection before an album is tapped.
        repeat(3) { settle(host) }
        host.click("Holiday")
        waitUntil(host) { host.texts().contains("Add 2 to \"Holiday\"?") }
        host.click("Add")
        // the Trove copy is added first, then the phone-only one is queued
        waitUntil(host) { client().albums().single().ids.size == 1 && CoreKit.app.getDatabase().getPendingAlbums().isNotEmpty() }
        // cat.jpg, with local id 1, is queued against Holiday's id in pending_album.
        assertEquals(listOf(1L to holiday.id), CoreKit.app.getDatabase().getPendingAlbums().map { it.localId to it.albumId })
    }
}

/** The favourite toggle and the favourites filter. */
@RunWith(RobolectricTestRunner::class)
class FavouriteToggleTest {
    @After fun close() = BrowserKit.close()

    @Test fun favouriteToggleMarksAndUnmarksTroveAndPhoneItems() {
        val state = screenState()
        // b.jpg has a Trove copy; shot.png is only on the phone.
        val items = state.items.value.filter { it.name() == "b.jpg" || it.name() == "shot.png" }
        val host = ComposeHost {
            Column {
                // LocalContext.current can only be read inside a composable, so the handler is
                // made here.
                val handler = LayoutHelpers.rememberActionHandler(state, LocalContext.current)
                PhotoBrowserComposables.showMediaSections(state, items, handler, {}, {}, currentComposer, 0)
            }
        }
        host.click("Add to favourites")
        // Stops on the toggled label or on any message; a null message afterwards means the toggle
        // posted none.
        waitUntil(host) { host.texts().contains("Remove from favourites") || state.message.value != null }
        assertEquals(null, state.message.value)
        // The Elvis operator binds tighter than in, so this takes the Trove id of whichever item
        // has one and checks that it is in the returned set.
        assertTrue(items[0].remote?.id ?: items[1].remote!!.id in ApiFetchContinuation(client(), null, 2.toByte()).invokeSuspend(Unit) as Set<*>)
        // The phone-only shot.png, local id 3, is queued as a pending_album row with album id -1.
        assertEquals(listOf(3L to -1L), CoreKit.app.getDatabase().getPendingAlbums().map { it.localId to it.albumId })
        // The favourites filter now yields a.jpg from the fixture plus both toggled items.
        assertEquals(setOf("a.jpg", "b.jpg", "shot.png"), MediaHelper.KIND_16.filterItems(FavoriteFilter, state.items.value, state.viewOptions.value).map { it.name() }.toSet())

        host.click("Remove from favourites")
        waitUntil(host) { host.texts().contains("Add to favourites") }
        // Unmarking removes the queued row again.
        assertTrue(CoreKit.app.getDatabase().getPendingAlbums().isEmpty())
        assertEquals(setOf("a.jpg"), MediaHelper.KIND_16.filterItems(FavoriteFilter, state.items.value, state.viewOptions.value).map { it.name() }.toSet())
    }
}
