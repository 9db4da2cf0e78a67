/*
 * Fills Robolectric's MediaStore with two photos and one video and runs refreshLocalIndex. It
 * checks what lands in the database's local and bucket tables: URIs, sizes, dates, mime types,
 * SHA-256 hashes of the bytes and a hash key. A second scan after edits checks that bucket choices
 * survive, changed bytes are hashed again and trashed items leave the table. The last two tests
 * call the scanner directly, for the EXIF date fallback and for a size missing from MediaStore.
 */
package unnamed

import android.content.ContentValues
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The MediaStore scan into the local table, buckets and SHA-256 of the media bytes (BackupEngine.refreshLocalIndex). */
@RunWith(RobolectricTestRunner::class)
class LocalIndexTest {
    private val app get() = CoreKit.app
    /**
     * Two solid-colour JPEGs of different sizes, so their bytes, lengths and hashes differ.
     */
    private val red = CoreKit.jpeg(8, 8, 0xFFFF0000.toInt())
    private val blue = CoreKit.jpeg(6, 6, 0xFF0000FF.toInt())
    /**
     * 3000 bytes in a fixed pattern, which the tests only hash and measure.
     */
    private val clip = ByteArray(3000) { (it * 7).toByte() }
    private lateinit var a: Uri
    private lateinit var b: Uri
    private lateinit var v: Uri

    /**
     * Runs before each test, so every test starts from the same three items; b.jpg gets no date
     * taken.
     */
    @Before
    fun fill() {
        CoreKit.phone()
        a = PhoneMediaStore.addItem(app, "Camera", "a.jpg", false, red, 1_700_000_000_000L, 1_700_000_100)
        b = PhoneMediaStore.addItem(app, "Screenshots", "b.jpg", false, blue, null, 1_600_000_000)
        v = PhoneMediaStore.addItem(app, "Camera", "v.mp4", true, clip, 1_650_000_000_000L, 1_650_000_100)
    }

    private fun index() = BackupEngine(app).refreshLocalIndex()

    private fun locals() = app.getDatabase().locals.associateBy { it.name }

    @Test
    fun scanStoresItemsBucketsAndHashes() {
        index()
        val locals = locals()
        assertEquals(setOf("a.jpg", "b.jpg", "v.mp4"), locals.keys)
        val photo = locals.getValue("a.jpg")
        assertEquals(a.toString(), photo.uri)
        assertTrue(photo.uri.startsWith("content://media/external/images/media/"))
        assertEquals(red.size.toLong(), photo.size)
        assertEquals(1_700_000_000_000L, photo.dateMs)
        assertEquals("image/jpeg", photo.mime)
        assertEquals(CoreKit.sha256(red), photo.hash)
        // The hash key joins the byte count with the modification time in seconds given to
        // addItem, not the taken date in milliseconds.
        assertEquals("${red.size}:1700000100", photo.hashKey)
        val video = locals.getValue("v.mp4")
        assertTrue(video.isVideo)
        assertEquals(v.toString(), video.uri)
        assertEquals(CoreKit.sha256(clip), video.hash)
        assertEquals(photo.bucketId, video.bucketId)
        // No date taken and no EXIF date: the modification time.
        assertEquals(1_600_000_000_000L, locals.getValue("b.jpg").dateMs)
        val buckets = app.getDatabase().buckets.associateBy { it.name }
        assertEquals(setOf("Camera", "Screenshots"), buckets.keys)
        // Camera holds a.jpg and v.mp4, so its count of 2 includes the video.
        assertEquals(2, buckets.getValue("Camera").count)
        assertTrue(buckets.values.all { it.state == BucketState.ASK })
    }

    @Test
    fun rescanKeepsFolderChoicesRehashesChangedBytesAndDropsTrashed() {
        index()
        val camera = app.getDatabase().buckets.first { it.name == "Camera" }
        app.getDatabase().updateBucketState(camera.id, BucketState.ON)
        // Rewriting a.jpg with the blue bytes, clearing its pending flag and moving its
        // modification time to 1_700_000_200 changes both parts of its hash key before the rescan.
        app.contentResolver.openOutputStream(a, "wt")!!.use { it.write(blue) }
        app.contentResolver.update(a, ContentValues().apply { put("is_pending", 0) }, null, null)
        app.contentResolver.update(a, ContentValues().apply { put("date_modified", 1_700_000_200L) }, null, null)
        // Marks b.jpg trashed; the next scan drops it from the local table, while
        // queryTrashedMediaItems still lists it.
        app.contentResolver.update(b, ContentValues().apply { put("is_trashed", 1) }, null, null)
        index()
        val locals = locals()
        assertEquals(setOf("a.jpg", "v.mp4"), locals.keys)
        assertEquals(CoreKit.sha256(blue), locals.getValue("a.jpg").hash)
        // The bucket keeps the ON choice made before the rescan.
        assertEquals(BucketState.ON, app.getDatabase().buckets.first { it.id == camera.id }.state)
        val trashed = app.scanner.queryTrashedMediaItems().single()
        assertEquals("b.jpg", trashed.name)
        assertEquals(b.toString(), trashed.uri)
        // A trashed item reports an expiry time still in the future.
        assertTrue(trashed.dateExpiresMs > System.currentTimeMillis())
    }

    @Test
    fun photoWithoutDateTakenUsesItsExifDate() {
        PhoneMediaStore.addItem(app, "Camera", "e.jpg", false, CoreKit.jpeg(0, "2021:05:06 07:08:09"), null, 1_650_000_000)
        // The EXIF date text carries no zone, so the expected value is parsed in the JVM's default
        // time zone.
        val expected = java.text.SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse("2021:05:06 07:08:09")!!.time
        assertEquals(expected, app.scanner.queryMediaItems(emptyMap()).first { it.name == "e.jpg" }.dateMs)
    }

    @Test
    fun missingSizeIsReadFromTheFile() {
        // With a _size of 0 in MediaStore, the scanner takes the size from the file: 3000 bytes.
        app.contentResolver.update(v, ContentValues().apply { put("_size", 0) }, null, null)
        val scanned = app.scanner.queryMediaItems(emptyMap()).associateBy { it.name }
        assertEquals(clip.size.toLong(), scanned.getValue("v.mp4").size)
    }
}
