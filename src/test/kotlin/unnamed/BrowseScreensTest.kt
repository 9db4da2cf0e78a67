/*
 * Drives the whole started app against a local Trove server. BrowseScreens writes the server's
 * photos, sets a favourite and an album through the signed-in client, adds one phone photo,
 * refreshes both indexes and opens the app. BrowseScreensTest then uses it to search, browse a
 * place and the favourites, toggle a favourite from the viewer, open the Info sheet and swipe
 * between viewer pages. Each test must call start before anything else, because server and trip
 * are only set there, and close stops that server after every test.
 */
package unnamed

import android.os.Looper
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** Search and places, favourites and the viewer's info and paging, through the started app. */
open class BrowseScreens {
    /**
     * The temporary folder's root is the tree the server serves; JUnit makes a fresh one for each
     * test.
     */
    @get:Rule val folder = TemporaryFolder()
    private lateinit var server: TroveServer
    protected lateinit var trip: Album

    /**
     * Needs start to have run, since server is lateinit and is only assigned there.
     */
    @After fun close() = server.stop()

    /**
     * Only valid after CoreKit.signIn, which sets the session that is cast here.
     */
    protected fun client() = CoreKit.app.sessionState.value as WebDavClient

    /**
     * Runs the fetch continuation directly and takes its result as a set; the tests only compare
     * it by equality and by size.
     */
    protected fun favorites() = ApiFetchContinuation(client(), null, 2.toByte()).invokeSuspend(Unit) as Set<*>

    /**
     * Trove: a.jpg (a favourite), beach.jpg (in the album Trip), tower.jpg (taken in Lisbon) and [more]; the phone:
     * cat.jpg of 2023 in Camera.
     */
    protected fun start(more: Map<String, ByteArray> = emptyMap()): AppDriver {
        val root = folder.root.toPath()
        Files.createDirectories(root.resolve("Photos"))
        for ((i, name) in listOf("a.jpg", "beach.jpg").withIndex()) Files.write(root.resolve("Photos/$name"), CoreKit.jpeg(4 + i, 4, i))
        Files.write(root.resolve("Photos/tower.jpg"), CoreKit.jpeg(2, null, 38.69, -9.22))
        for ((name, bytes) in more) Files.write(root.resolve("Photos/$name"), bytes)
        server = CoreKit.server(root)
        CoreKit.workManager()
        CoreKit.signIn(server)
        // The favourite, the album and the album entry all go through client(), so they must come
        // after signIn.
        client().setFavorite(listOf("/Photos/a.jpg"), true)
        // The created album is kept in trip, so a test can later check the viewer's TagFilter id
        // against it.
        trip = CloudApiCall(client(), "Trip", null, 0.toByte()).invokeSuspend(Unit) as Album
        client().addToAlbum(listOf("/Photos/beach.jpg"), trip.id)
        CoreKit.phone()
        PhoneMediaStore.addItem(CoreKit.app, "Camera", "cat.jpg", false, CoreKit.jpeg(9, 4, 9), 1_700_000_000_000, 1_700_000_000)
        // Both indexes are refreshed before the UI starts, so the first screen can already list
        // the phone photo and the server photos.
        BackupEngine(CoreKit.app).run { refreshLocalIndex(); refreshRemoteIndex(client()) }
        AppDriver.grantMedia()
        return AppDriver().also { it.waitFor("cat.jpg") }
    }

    /** Swipes a finger across the viewer's page [page] from x = [from] to [to]; the viewer's title then. */
    protected fun swipe(app: AppDriver, page: String, from: Float, to: Float): String {
        app.drag(page, from, 0.5f, to, 0.5f)
        // Moves the main looper on by two seconds, so the page change after the drag can run out
        // before settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        app.settle()
        // The title is read as the first text after Back, which depends on Back coming just before
        // the title in screen order.
        return app.texts().let { it[it.indexOf("Back") + 1] }
    }
}

@RunWith(RobolectricTestRunner::class)
class BrowseScreensTest : BrowseScreens() {
    @Test fun searchFindsByNamePlaceAlbumAndDateAndOpensAResult() {
        val app = start()
        app.click("Explore")
        app.waitFor("Search")
        app.click("Search")
        app.waitFor("Search names, places, albums, dates")
        // Types the query and waits. An empty query waits for Nothing here; any other query waits
        // for any text containing a dot. Only the texts with a dot, the file names, are kept.
        fun found(query: String): Set<String> {
            app.type(query)
            return app.waitFor(if (query.isEmpty()) "Nothing here" else ".").filter { '.' in it }.toSet()
        }
        assertEquals(setOf<String>(), found(""))
        // Lower-case w still finds tower.jpg, whose place is shown as 9.2° W, so place matching
        // must ignore case.
        assertEquals(setOf("tower.jpg"), found("9.2° w"))
        assertEquals(setOf("beach.jpg"), found("trip"))
        assertEquals(setOf("cat.jpg"), found("cat"))
        assertEquals(setOf("cat.jpg"), found("2023"))
        app.click("cat.jpg")
        app.waitFor("Info")
        // The viewer opened from a search result carries a QueryFilter holding the last query that
        // was typed.
        val viewer = app.screens().last() as ViewerDestination
        assertEquals("2023", (viewer.collection as QueryFilter).query)
    }

    @Config(qualifiers = "h800dp") // Explore's places below its five rows
    @Test fun troveDatesAndPlacesEachPhotoByItsExif() {
        // The coordinates 59.91, 10.74 and 59.93, 10.71 both round to 59.9° N, 10.7° E, so that
        // single place is expected to list both photos.
        val app = start(more = mapOf("june.jpg" to CoreKit.jpeg(7, "2021:06:12 12:00:00", 59.91, 10.74),
            "near.jpg" to CoreKit.jpeg(8, "2021:06:13 12:00:00", 59.93, 10.71)))
        val grid = app.waitFor("June 2021")
        // The header of the EXIF-dated group must come after cat.jpg in screen order.
        assertTrue(grid.indexOf("June 2021") > grid.indexOf("cat.jpg"))
        app.click("Explore")
        app.waitFor("59.9° N, 10.7° E")
        app.click("59.9° N, 10.7° E")
        assertEquals(setOf("june.jpg", "near.jpg"), app.waitFor("june.jpg").filter { it.endsWith(".jpg") }.toSet())
    }

    @Test fun theViewerOpenedFromPhotosShowsAndTogglesTheServersFavourite() {
        val app = start()
        // single() needs exactly one favourite, the a.jpg set in start. Its id is kept so the test
        // can check that favouriting again restores the same id.
        val id = favorites().single()
        app.click("a.jpg")
        // The button reads Unfavourite because a.jpg is already a favourite on the server.
        app.waitFor("Unfavourite")
        app.click("Unfavourite")
        app.waitFor("Favourite")
        assertEquals(setOf<Any>(), favorites())
        app.click("Favourite")
        app.waitFor("Unfavourite")
        assertEquals(setOf(id), favorites())
        app.click("Back")
        app.click("Explore")
        app.waitFor("Favourites")
        app.click("Favourites")
        assertEquals(listOf("a.jpg"), app.waitFor("a.jpg").filter { '.' in it })
    }

    @Test fun infoOnATroveOnlyItemOpensTheViewersSheet() {
        // the sheet's popup asks for a frame on every frame: frames then wait for the clock (waitFor moves it on)
        ShadowChoreographer.setPaused(true)
        val app = start()
        app.click("tower.jpg")
        app.waitFor("Info")
        app.click("Info")
        // For a photo that exists only on the server, the sheet names its path. It must also show
        // 38.7° N, 9.2° W, the rounded form of the 38.69, -9.22 written into tower.jpg.
        assertTrue("38.7° N, 9.2° W" in app.waitFor("Only in Trove (/Photos/tower.jpg)"))
        assertTrue(app.screens().last() is ViewerDestination)
    }

    @Test fun aSwipeTurnsTheViewersPageWithinThePhotosOrAnAlbum() {
        val app = start()
        app.click("a.jpg")
        app.waitFor("Info")
        // A rightward swipe on a.jpg is expected to leave the viewer on a.jpg.
        assertEquals("a.jpg", swipe(app, "a.jpg", 0.2f, 0.9f))
        // A leftward swipe turns to beach.jpg; a rightward swipe from there turns back.
        assertEquals("beach.jpg", swipe(app, "a.jpg", 0.9f, 0.1f))
        assertEquals("a.jpg", swipe(app, "beach.jpg", 0.1f, 0.9f))
        app.click("Back")
        app.click("Albums")
        app.waitFor("Trip")
        app.click("Trip")
        app.waitFor("beach.jpg")
        app.click("beach.jpg")
        app.waitFor("Info")
        val viewer = app.screens().last() as ViewerDestination
        // Opened from the album, the viewer's collection is a TagFilter with trip's id. beach.jpg,
        // the album's only photo, stays put on a leftward swipe.
        assertEquals(trip.id, (viewer.collection as TagFilter).id)
        assertEquals("beach.jpg", swipe(app, "beach.jpg", 0.9f, 0.1f))
    }
}
