/*
 * Tests app-level pieces against a Trove server that setUp starts over a fresh temporary folder
 * and tearDown stops. run builds a MediaScanCoroutine from two values, a flag and a kind byte, and
 * invokes it blocking, so each kind is checked by what it changes. The tests also cover the
 * library-settings load, MediaHelper's collection filters and its share cache. Tests that sign in
 * do so through CoreKit, so their client talks to that test's own server.
 */
package unnamed

import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.snap
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.compositionContext
import androidx.work.WorkInfo
import java.nio.file.Files
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MediaScanCoroutine's blocks, the library-settings load, the collection filters and the share cache. */
@RunWith(RobolectricTestRunner::class)
class CoreAppPiecesTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var server: TroveServer
    private val app get() = CoreKit.app

    @Before
    fun setUp() {
        server = CoreKit.server(tmp.root.toPath())
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The kind is narrowed to a byte and chooses the block that runs; argument is what invoke
     * receives.
     */
    private fun run(first: Any?, second: Any?, flag: Boolean, kind: Int, argument: Any? = null) =
        runBlocking { MediaScanCoroutine(first, second, flag, kind.toByte()).invoke(argument) }

    @Test
    fun toggleWritesTheSettingAndReschedulesWithIt() {
        val wm = CoreKit.workManager()
        CoreKit.signIn(server)
        // Kind 2 with the app and CHARGING writes the flag to the charging setting. It then
        // enqueues the unique periodic work again, with a charging constraint.
        run(app, ToggleOption.CHARGING, true, 2)
        assertTrue(CoreKit.settings().getBoolean("charging", false))
        val periodic = wm.getWorkInfosForUniqueWork("periodic").get().single()
        assertTrue(periodic.constraints.requiresCharging())
        run(app, ToggleOption.CHARGING, false, 2)
        // After the switch-off the unique name may list more than one work info, so the enqueued
        // one is picked out; it must no longer require charging.
        assertTrue(!wm.getWorkInfosForUniqueWork("periodic").get().single { it.state == WorkInfo.State.ENQUEUED }.constraints.requiresCharging())
    }

    @Test
    fun favouritesAreAddedAndRemovedByPath() {
        Files.write(tmp.root.toPath().resolve("f.jpg"), byteArrayOf(1, 2, 3))
        CoreKit.signIn(server)
        val client = app.sessionState.value as WebDavClient
        // Kind 7 adds or removes the listed paths as favourites through the given client,
        // depending on the flag.
        run(listOf("/f.jpg"), client, true, 7)
        val favourites = ApiFetchContinuation(client, null, 2.toByte()).invokeSuspend(Unit) as Set<*>
        assertEquals(1, favourites.size)
        run(listOf("/f.jpg"), client, false, 7)
        assertTrue((ApiFetchContinuation(client, null, 2.toByte()).invokeSuspend(Unit) as Set<*>).isEmpty())
    }

    @Test
    fun librarySettingsSplitTheUploadPathIntoRootAndTemplate() {
        val settings = mutableStateOf<MediaSettings?>(null)
        val folders = mutableStateOf(listOf<String>())
        val shared = mutableStateOf<Boolean?>(null)
        val root = mutableStateOf(listOf<String>())
        val template = mutableStateOf("")
        val error = mutableStateOf<String?>(null)
        runBlocking { app.loadLibrarySettings(settings, folders, shared, root, template, error) }
        // Before sign-in the load leaves the settings null.
        assertNull(settings.value)
        CoreKit.signIn(server)
        runBlocking { app.loadLibrarySettings(settings, folders, shared, root, template, error) }
        // The upload path splits into the root folder list [Photos] and the template
        // /{year}/{month}.
        assertEquals(listOf("Photos"), root.value)
        assertEquals("/{year}/{month}", template.value)
        assertEquals(true, shared.value)
        // With the server stopped the next load fails, and error holds the fixed prefix followed
        // by the cause.
        server.stop()
        runBlocking { app.loadLibrarySettings(settings, folders, shared, root, template, error) }
        assertTrue(error.value!!.startsWith("Couldn't load the library settings: "))
    }

    private fun remote(id: Long, name: String, path: String, anc: List<Long> = emptyList()) =
        RemoteMedia(id, path, name, 10, 1_720_000_000, false, 1_720_000_000L, null, null, null, null, anc)

    @Test
    fun filtersSelectByTagFavouriteFolderAndQuery() {
        val beach = remote(1, "beach.jpg", "/Trips/beach.jpg", listOf(50))
        val local = LocalMedia(9, "content://media/external/video/media/9", true, 77, "Camera", "clip.mp4", "video/mp4", 5, 1_720_000_000_000, 1, null, null)
        val items = listOf(MediaItem("r1", null, beach, StorageLocation.REMOTE, false), MediaItem("l9", local, null, StorageLocation.LOCAL, true))
        val trips = StateLookup(50, "Trips", setOf(1))
        val filter = StateLookupFilter(mapOf(-1L to setOf(9L)), setOf(), listOf(trips))
        val h = MediaHelper.KIND_0
        // TagFilter(50) matches through the Trips lookup, whose set holds remote id 1, the beach
        // item. TagFilter(51) has no lookup and matches nothing.
        assertEquals(listOf("r1"), h.filterItems(TagFilter(50), items, filter).map { it.id })
        assertEquals(listOf("l9"), h.filterItems(FavoriteFilter, items, filter).map { it.id })
        // NotTagFilter keeps only untagged items; beach belongs to Trips, so only the local clip
        // remains.
        assertEquals(listOf("l9"), h.filterItems(NotTagFilter, items, filter).map { it.id })
        assertEquals(listOf("l9"), h.filterItems(FolderFilter(77), items, filter).map { it.id })
        assertEquals(listOf("r1"), h.filterItems(NameFilter("/Trips/beach.jpg"), items, filter).map { it.id })
        assertEquals(listOf("l9"), h.filterItems(QueryFilter("video fav 2024"), items, filter).map { it.id })
        // Query matching ignores case, as TRIPS finds the Trips tag; a blank query matches
        // nothing.
        assertEquals(listOf("r1"), h.filterItems(QueryFilter("TRIPS beach"), items, filter).map { it.id })
        assertTrue(h.filterItems(QueryFilter("  "), items, filter).isEmpty())
        assertTrue(h.filterItems(TagFilter(51), items, filter).isEmpty())
    }

    @Test
    fun sharedCopyIsDownloadedOnceUnderASafeName() {
        Files.write(tmp.root.toPath().resolve("a b.jpg"), ByteArray(10) { it.toByte() })
        CoreKit.signIn(server)
        val item = RemoteMedia(3, "/a b.jpg", "x/y:z.jpg", 10, 1, false, null, null, null, null, null, emptyList())
        val file = runBlocking { MediaHelper.KIND_0.cacheForSharing(app, item) }
        // The slash and the colon in the name become underscores: x/y:z.jpg gives x_y_z.jpg.
        assertEquals("x_y_z.jpg", file.name)
        assertEquals(10, file.length())
        Files.delete(tmp.root.toPath().resolve("a b.jpg"))
        // With the server copy deleted, the second call still returns the same file, so the cached
        // copy is reused and not fetched again.
        assertEquals(file, runBlocking { MediaHelper.KIND_0.cacheForSharing(app, item) })
    }

    @Test
    fun savedFileIsHandedToTheMediaScanner() {
        runBlocking {
            // Kind 0 hands the path to the media scanner. The coroutine is cancelled after one
            // yield, so only the hand-off is checked.
            val scan = launch { MediaScanCoroutine(app, "/sdcard/Pictures/Trove/a.jpg", 0.toByte()).invoke(null) }
            yield()
            assertEquals(setOf("/sdcard/Pictures/Trove/a.jpg"), org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths())
            scan.cancel()
        }
    }

    @Test
    fun snackbarIsDismissedAfterTheAccessibleTimeout() {
        val manager = app.getSystemService(android.view.accessibility.AccessibilityManager::class.java)!!
        // Sets a non-interactive timeout of 4500 ms. Kind 3 must wait that long before dismissing,
        // not the Short duration.
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowAccessibilityManager>(manager).setNonInteractiveUiTimeout(4500)
        val visuals = object : androidx.compose.material3.SnackbarVisuals {
            override val message = "Saved"
            override val actionLabel: String? = null
            override val withDismissAction = false
            override val duration = androidx.compose.material3.SnackbarDuration.Short
        }
        runBlocking {
            var shown: kotlinx.coroutines.CancellableContinuation<androidx.compose.material3.SnackbarResult>? = null
            // A suspended continuation stands in for the caller of the snackbar; kind 3 resumes it
            // with Dismissed.
            val result = async { kotlinx.coroutines.suspendCancellableCoroutine { shown = it } }
            yield()
            val started = System.nanoTime()
            MediaScanCoroutine(SnackbarEntry(visuals, shown!!), PlatformAccessibilityInfo(manager), 3.toByte()).invoke(null)
            assertEquals(androidx.compose.material3.SnackbarResult.Dismissed, result.await())
            // At least 4.5 s, 4_500_000_000 ns, must have passed.
            assertTrue(System.nanoTime() - started >= 4_500_000_000L)
        }
    }

    @Test
    fun libraryBlocksDragEmitAnimateAndRecomposerCleanup() {
        var sent = 0L
        run(DragDelta(true, Offset(12f, 0f).packedValue), ScrollTarget { o, _ -> sent = o }, false, 1)
        // Kind 1 sends the drag's offset negated: 12 px on x becomes -12.
        assertEquals(-12f, Offset(sent).x)
        val seen = ArrayList<Any?>()
        // Kind 10 emits the invoke argument to the collector.
        run(null, FlowCollector<Any?> { seen += it }, false, 10, "v")
        assertEquals(listOf<Any?>("v"), seen)
        val animatable = Animatable(5f)
        val clock = object : MonotonicFrameClock {
            // The clock answers every frame at once, so the snap finishes without a real frame
            // source.
            override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(System.nanoTime())
        }
        // Kind 4 animates the owner's Animatable with the given spec, from 5 to 0.
        runBlocking(clock) { MediaScanCoroutine(AnimationOwner(animatable), snap<Float>(), 4.toByte()).invoke(null) }
        assertEquals(0f, animatable.value)
        val recomposer = Recomposer(kotlin.coroutines.EmptyCoroutineContext)
        val view = View(app)
        view.compositionContext = recomposer
        runBlocking {
            // Kind 11 leaves the view's composition context set while the recomposer runs, and
            // clears it once the recomposer is cancelled.
            val job = launch { MediaScanCoroutine(recomposer, view, 11.toByte()).invoke(null) }
            yield()
            assertSame(recomposer, view.compositionContext)
            recomposer.cancel()
            job.join()
        }
        assertNull(view.compositionContext)
    }
}
