/*
 * Checks thumbnail loading for Trove and phone items, and the Trove documents provider, against a
 * TroveServer serving a fresh temporary folder. setUp writes a 40 by 20 JPEG and a 100-byte mp4
 * under Trips. Tests that expect results sign in first with CoreKit.signIn, which also puts a
 * WebDavClient in app.sessionState. Fetched Trove thumbnails land in cacheDir/vthumbs under the
 * sha256 of "path|revision|size", and that file decides whether a later fetch reports NETWORK or
 * DISK.
 */
package unnamed

import android.provider.DocumentsContract
import coil3.SingletonImageLoader
import coil3.decode.DataSource
import coil3.fetch.ImageFetchResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import se.valredex.trove.photos.data.TroveDocumentsProvider

/** Thumbnails through App.newImageLoader, and Trove in the system file picker. */
@RunWith(RobolectricTestRunner::class)
class TroveViewsTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var server: TroveServer
    private val app get() = CoreKit.app
    private lateinit var photo: ByteArray

    @Before
    fun setUp() {
        val root = tmp.root.toPath()
        // Started here and stopped in tearDown, so each test gets its own server over its own
        // folder.
        server = CoreKit.server(root)
        val image = BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB)
        // These are real JPEG bytes, so decoders accept them. Their length is also the size the
        // provider must report.
        photo = ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
        Files.createDirectories(root.resolve("Trips"))
        Files.write(root.resolve("Trips/x.jpg"), photo)
        // Zero bytes, not a decodable video: the frame the video test expects comes from the
        // shadow retriever instead.
        Files.write(root.resolve("Trips/clip.mp4"), ByteArray(100))
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Runs ThumbnailLoader's suspending fetch for a 16 pixel RemoteImageModel. The nullable cast
     * lets the signed-out case come back as null.
     */
    private fun fetch(path: String, revision: String) =
        runBlocking { ThumbnailLoader(app, RemoteImageModel(16, path, revision)).fetch() } as ImageFetchResult?

    @Test
    fun troveThumbnailIsFetchedOnceThenServedFromItsCache() {
        assertNull(fetch("/Trips/x.jpg", "1"))
        CoreKit.signIn(server)
        assertEquals(DataSource.NETWORK, fetch("/Trips/x.jpg", "1")!!.dataSource)
        // For example, "/Trips/x.jpg|1|16" is hashed to name the file, so a change in either
        // revision or size changes the file.
        val cached = File(app.cacheDir, "vthumbs/" + CoreKit.sha256("/Trips/x.jpg|1|16".toByteArray()) + ".jpg")
        assertTrue(cached.length() > 0)
        // The same path, revision and size hit that file, so the second fetch reports DISK.
        assertEquals(DataSource.DISK, fetch("/Trips/x.jpg", "1")!!.dataSource)
        // A new revision is fetched again.
        assertEquals(DataSource.NETWORK, fetch("/Trips/x.jpg", "2")!!.dataSource)
    }

    @Test
    fun videoWithoutServerThumbnailGetsAFrameReadWithTheAccountsSignIn() {
        CoreKit.signIn(server)
        val client = app.sessionState.value as WebDavClient
        val frame = android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888)
        // The shadow retriever hands the frame only to a data source with this URL and this Basic
        // header for ann and pw, registered at 1_000_000 microseconds and 16 by 16. The loader
        // must therefore open the video with the account's credentials.
        val auth = mapOf("Authorization" to okhttp3.Credentials.basic("ann", "pw"))
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addScaledFrame(
            org.robolectric.shadows.util.DataSource.toDataSource(client.buildUrl("/Trips/clip.mp4"), auth), 1_000_000L, 16, 16, frame)
        val result = fetch("/Trips/clip.mp4", "1")!!
        assertEquals(DataSource.NETWORK, result.dataSource)
        // The extracted frame is cached under the same key layout as a server thumbnail.
        assertTrue(File(app.cacheDir, "vthumbs/" + CoreKit.sha256("/Trips/clip.mp4|1|16".toByteArray()) + ".jpg").exists())
    }

    @Test
    fun pipelineLoadsTroveThumbnailsUnderTheirKey() {
        CoreKit.signIn(server)
        // Drops any loader an earlier test made, so get builds a new one for this app.
        SingletonImageLoader.reset()
        val loader = SingletonImageLoader.get(app)
        val result = runBlocking { loader.execute(ImageRequest.Builder(app).data(RemoteImageModel(16, "/Trips/x.jpg", "r")).build()) }
        assertTrue(result is SuccessResult)
        // The memory cache key is the plain "path|revision|size" string, while the disk file uses
        // its hash.
        assertEquals("/Trips/x.jpg|r|16", (result as SuccessResult).memoryCacheKey!!.key)
        assertEquals(1, File(app.cacheDir, "vthumbs").list()!!.size)
        // A thumbnail URL goes through the network fetcher with the session's signed client.
        val url = (app.sessionState.value as WebDavClient).thumbnailUrl("/Trips/x.jpg", 16) + "&v=1-2-o"
        val byUrl = runBlocking { loader.execute(ImageRequest.Builder(app).data(url).build()) }
        assertTrue(byUrl.toString(), byUrl is SuccessResult)
        assertEquals(DataSource.NETWORK, (byUrl as SuccessResult).dataSource)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pipelineLoadsPhoneThumbnailsFromMediaStore() {
        CoreKit.phone()
        val uri = PhoneMediaStore.addItem(app, "Camera", "p.jpg", false, photo, 1L, 1)
        val result = runBlocking {
            app.newImageLoader(app).execute(ImageRequest.Builder(app).data(LocalThumbnail(uri.toString(), 32)).build())
        }
        assertTrue(result.toString(), result is SuccessResult)
        // Phone thumbnails are keyed as "uri|size", here with size 32.
        assertEquals("$uri|32", (result as SuccessResult).memoryCacheKey!!.key)
        assertEquals(DataSource.DISK, result.dataSource)
    }

    @Test
    fun pickerListsTroveWhileSignedInAndOpensFiles() {
        val roots = DocumentsContract.buildRootsUri(TroveDocumentsProvider.AUTHORITY)
        assertEquals(0, app.contentResolver.query(roots, null, null as android.os.Bundle?, null)!!.use { it.count })
        CoreKit.signIn(server)
        // Signing in notifies the roots URI, so an open picker re-queries and finds the Trove
        // root.
        assertTrue(shadowOf(app.contentResolver).notifiedUris.any { it.uri == roots })
        app.contentResolver.query(roots, null, null as android.os.Bundle?, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("Trove", it.getString(it.getColumnIndexOrThrow(DocumentsContract.Root.COLUMN_TITLE)))
        }
        val children = DocumentsContract.buildChildDocumentsUri(TroveDocumentsProvider.AUTHORITY, "/Trips")
        val listed = app.contentResolver.query(children, null, null as android.os.Bundle?, null)!!.use {
            // Columns 1 and 2 are read as display name and MIME type.
            generateSequence { if (it.moveToNext()) it.getString(1) to it.getString(2) else null }.toList()
        }
        assertEquals(setOf("x.jpg" to "image/jpeg", "clip.mp4" to "video/mp4"), listed.toSet())
        // Emptying the provider's documents makes the single-document query below work without
        // what the listing stored.
        TroveDocumentsProvider.documents.clear()
        val doc = DocumentsContract.buildDocumentUri(TroveDocumentsProvider.AUTHORITY, "/Trips/x.jpg")
        app.contentResolver.query(doc, null, null as android.os.Bundle?, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(photo.size.toLong(), it.getLong(it.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_SIZE)))
        }
        // Opening the document streams back exactly the bytes written in setUp.
        assertArrayEquals(photo, app.contentResolver.openInputStream(doc)!!.use { it.readBytes() })
    }
}
