/*
 * Runs BackupWorker and BackupEngine against a TroveServer that serves a temporary folder. The
 * phone holds a photo and a 5000-byte clip in Camera, and a photo in Screenshots. setUp signs in,
 * builds the local index and switches only Camera on, so b.jpg is never sent. Expected paths come
 * from the month property, which places items under /Photos/yyyy/MM of their capture time. Tests
 * then check the files on disk, the backup rows and hashes, and the BackupStatus. They also add
 * server files, a quota file, a wrong password or a half-sent upload session.
 */
package unnamed

import android.content.ContentValues
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import java.nio.file.Files
import java.nio.file.Path
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.valredex.trove.photos.backup.BackupWorker

/** The backup run and storing Trove's index, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class BackupRunTest {
    /**
     * A new folder for each test, removed after it, so one test's server files never reach the
     * next.
     */
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var server: TroveServer
    private lateinit var root: Path
    private val app get() = CoreKit.app
    private val red = CoreKit.jpeg(8, 8, 0xFFFF0000.toInt())
    /**
     * 5000 bytes of i × 13 cut to a byte, so a misplaced part would change the content.
     */
    private val clip = ByteArray(5000) { (it * 13).toByte() }
    /**
     * Both Camera items share this capture time, so they land in the same month folder.
     */
    private val takenA = 1_700_000_000_000L

    @Before
    fun setUp() {
        root = tmp.root.toPath()
        server = CoreKit.server(root)
        CoreKit.phone()
        PhoneMediaStore.addItem(app, "Camera", "a.jpg", false, red, takenA, 1_700_000_100)
        PhoneMediaStore.addItem(app, "Camera", "v.mp4", true, clip, takenA, 1_700_000_100)
        PhoneMediaStore.addItem(app, "Screenshots", "b.jpg", false, CoreKit.jpeg(3, 3, -1), takenA, 1_700_000_100)
        CoreKit.signIn(server)
        // Buckets exist only after the local index is built, so Camera can be switched on only
        // after this call. Screenshots keeps its default state.
        BackupEngine(app).refreshLocalIndex()
        val camera = app.getDatabase().buckets.first { it.name == "Camera" }
        app.getDatabase().updateBucketState(camera.id, BucketState.ON)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Each call builds a fresh worker and blocks until doWork returns.
     */
    private fun run(): ListenableWorker.Result = runBlocking { TestListenableWorkerBuilder<BackupWorker>(app).build().doWork() }

    private fun status() = app.syncStatus.value as BackupStatus

    /**
     * Uses the JVM's default zone. takenA falls in November 2023 in every zone, which gives
     * "/Photos/2023/11".
     */
    private val month: String get() {
        val date = Instant.ofEpochMilli(takenA).atZone(ZoneId.systemDefault())
        return "/Photos/%04d/%02d".format(date.year, date.monthValue)
    }

    @Test
    fun uploadsTheItemsOfFoldersThatAreOn() {
        assertTrue(run() is ListenableWorker.Result.Success)
        // drop(1) removes the leading slash; otherwise resolve would treat the path as absolute
        // instead of under root.
        assertArrayEquals(red, Files.readAllBytes(root.resolve(month.drop(1) + "/a.jpg")))
        assertArrayEquals(clip, Files.readAllBytes(root.resolve(month.drop(1) + "/v.mp4")))
        assertFalse(Files.exists(root.resolve(month.drop(1) + "/b.jpg")))
        val backups = app.getDatabase().backups.values.associateBy { it.remotePath }
        assertEquals(setOf("$month/a.jpg", "$month/v.mp4"), backups.keys)
        assertEquals(CoreKit.sha256(red), backups.getValue("$month/a.jpg").hash)
        // Not running, two items done of two, no error. lastFinished is copied from the actual
        // status because it depends on the clock.
        assertEquals(BackupStatus(false, 2, 2, null, 0, 0, null, status().lastFinished), status())
        assertTrue(status().lastFinished > 0)
        // The next run finds nothing new to send.
        assertTrue(run() is ListenableWorker.Result.Success)
        // Both items are recorded, so the second run counts nothing to send.
        assertEquals(0, status().total)
    }

    @Test
    fun itemLargerThanAChunkIsSentInPartsAcrossSuspensions() {
        // CHUNK + 1000 bytes needs two parts. The values cycle modulo 251, so parts joined in the
        // wrong place would not match.
        val big = ByteArray(BackupEngine.CHUNK + 1000) { (it % 251).toByte() }
        PhoneMediaStore.addItem(app, "Camera", "big.mp4", true, big, takenA, 1_700_000_100)
        assertTrue(run() is ListenableWorker.Result.Success)
        assertArrayEquals(big, Files.readAllBytes(root.resolve(month.drop(1) + "/big.mp4")))
        // Three items in all: a.jpg, v.mp4 and big.mp4.
        assertEquals(3, status().done)
    }

    @Test
    fun itemAlreadyInTroveIsRecordedWithoutSendingAndPatternIsFollowed() {
        // A file with the same bytes as a.jpg already on the server, outside the upload pattern.
        Files.createDirectories(root.resolve("Old"))
        Files.write(root.resolve("Old/copy.jpg"), red)
        CoreKit.settings().edit().putString("upload_pattern", "/Phone/{year}").commit()
        assertTrue(run() is ListenableWorker.Result.Success)
        val paths = app.getDatabase().backups.values.map { it.remotePath }.toSet()
        val year = Instant.ofEpochMilli(takenA).atZone(ZoneId.systemDefault()).year
        // a.jpg is recorded at the existing copy and never sent, while v.mp4 follows the pattern
        // "/Phone/{year}".
        assertEquals(setOf("/Old/copy.jpg", "/Phone/$year/v.mp4"), paths)
        assertFalse(Files.exists(root.resolve("Phone/$year/a.jpg")))
    }

    @Test
    fun troveIndexIsStoredAndAnUnchangedListKeepsIt() {
        Files.createDirectories(root.resolve("Trips"))
        Files.write(root.resolve("Trips/x.jpg"), red)
        val client = app.sessionState.value as WebDavClient
        // Lists the server, stores one row per file with its path and hash, and keeps the
        // listing's etag in the "media_etag" setting.
        BackupEngine(app).refreshRemoteIndex(client)
        val remote = app.getDatabase().remotes.single()
        assertEquals("/Trips/x.jpg", remote.path)
        assertEquals(CoreKit.sha256(red), remote.hash)
        val etag = CoreKit.settings().getString("media_etag", null)
        assertTrue(etag != null)
        // 304: the stored rows stay as they are.
        app.getDatabase().writableDatabase.delete("remote", null, null)
        BackupEngine(app).refreshRemoteIndex(client)
        assertTrue(app.getDatabase().remotes.isEmpty())
        // A new file changes the listing, so the next refresh stores the full list again, old file
        // included.
        Files.write(root.resolve("Trips/y.jpg"), clip)
        BackupEngine(app).refreshRemoteIndex(client)
        assertEquals(setOf("/Trips/x.jpg", "/Trips/y.jpg"), app.getDatabase().remotes.map { it.path }.toSet())
    }

    @Test
    fun fullServerEndsTheRunWithItsMessage() {
        // A quota of 100 bytes is smaller than the items, so the run fails before any backup row
        // is written.
        Files.writeString(root.resolve(".trove/quota"), "100")
        assertTrue(run() is ListenableWorker.Result.Failure)
        assertEquals("Your Trove storage is full", status().error)
        assertFalse(status().running)
        assertTrue(app.getDatabase().backups.isEmpty())
    }

    @Test
    fun refusedSignInEndsTheRunWithItsMessage() {
        AndroidKeyStoreStandIn.install()
        // The same server with a wrong password: the run must end with the sign-in message.
        app.saveCredentials(Credentials("http://localhost:" + server.port(), "ann", "wrong"))
        assertTrue(run() is ListenableWorker.Result.Failure)
        assertEquals("The server no longer accepts this phone's sign-in", status().error)
    }

    @Test
    fun rememberedSessionResumesAtTheServersOffset() {
        val item = app.getDatabase().locals.first { it.name == "v.mp4" }
        val target = "$month/v.mp4"
        val client = app.sessionState.value as WebDavClient
        CloudApiCall(client, month, null, 5.toByte()).invokeSuspend(Unit)
        val http = client.client
        // Opens an upload session by hand for the clip's full size and reads the session id from
        // the JSON reply.
        val created = http.newCall(Request.Builder().url(client.baseUrl + "/api/uploads")
            .post(JSONObject().put("path", target).put("size", clip.size).toString().toRequestBody("application/json".toMediaType()))
            .build()).execute().use { JSONObject(it.body!!.string()) }
        val id = created.getString("id")
        // Sends the first 1200 bytes from offset 0, so the server holds part of the file.
        http.newCall(Request.Builder().url(client.baseUrl + "/api/uploads/$id").header("Upload-Offset", "0")
            .patch(clip.copyOf(1200).toRequestBody("application/offset+octet-stream".toMediaType())).build()).execute().close()
        // The session row ties the local item to the server's session id, hash and target path;
        // resumeUpload looks it up by the item's id.
        app.getDatabase().writableDatabase.insert("upload_session", null, ContentValues().apply {
            put("local_id", item.id); put("session_id", id); put("hash", item.hash); put("path", target)
        })
        // Resuming continues from the server's offset: 5000 − 1200 = 3800 bytes remain to send.
        val path = runBlocking { BackupEngine(app).resumeUpload(client, item, month, "v.mp4", false, Pair(item.hash, item.hashKey)) }
        assertEquals(target, path)
        assertArrayEquals(clip, Files.readAllBytes(root.resolve(target.drop(1))))
        // The finished upload removes the remembered session row.
        assertNull(app.getDatabase().getUploadSession(item.id))
        // The remembered session was used: no other upload was opened.
        assertEquals(0, Files.list(root.resolve(".trove/uploads")).count())
        assertEquals(OkHttpClient::class.java, http.javaClass)
    }
}
