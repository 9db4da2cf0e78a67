/*
 * Runs TaskContinuation bodies one by one under Robolectric. Each test builds it with that body's
 * inputs and its own last number, then runs it as a suspend block on Dispatchers.IO through
 * `run()` and casts the result. Server cases start a TroveServer over a temporary folder and sign
 * in first. Phone cases use PhoneMediaStore and Robolectric shadows. The last two cases check that
 * a failure is rethrown and that cancellation interrupts a blocking call.
 */
package unnamed

import android.app.usage.StorageStatsManager
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.storage.StorageManager
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import java.io.File
import java.io.IOException
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bodies of TaskContinuation: settings PUT, device-login poll, Trove delete, trash, free up space, editor, viewer; Room's and kotlinx's blocking calls. */
@RunWith(RobolectricTestRunner::class)
class TaskContinuationTest {
    /**
     * Getter, so each use reads the current Application.
     */
    private val app get() = CoreKit.app

    /**
     * Blocks the test until the continuation, used as a CoroutineScope suspend lambda, finishes on
     * the IO dispatcher, and returns its result.
     */
    @Suppress("UNCHECKED_CAST")
    private fun run(task: TaskContinuation): Any? = runBlocking { withContext(Dispatchers.IO, task as suspend CoroutineScope.() -> Any?) }

    /**
     * A new server over a new temporary folder, signed in, so `client` below holds a session.
     */
    private fun signedIn(): TroveServer = CoreKit.server(Files.createTempDirectory("trove")).also { CoreKit.signIn(it) }

    private val client get() = app.sessionState.value as WebDavClient

    @Test
    fun settingsPutStoresThemOnTheServerAndReturnsItsCopy() {
        signedIn()
        // The returned settings are the server's copy; reading them back afterwards shows they
        // were stored.
        val saved = run(TaskContinuation(MediaSettings(listOf("/Photos", "/Family"), false, "/Phone/{year}"), client, null, 10)) as MediaSettings
        val read = client.fetchSettings()
        for (s in listOf(saved, read)) {
            assertEquals(listOf("/Photos", "/Family"), s.roots)
            assertFalse(s.shared)
            assertEquals("/Phone/{year}", s.upload)
        }
        // an empty pattern comes back as the default one
        assertEquals("/Photos/{year}/{month}", (run(TaskContinuation(MediaSettings(emptyList(), true, ""), client, null, 10)) as MediaSettings).upload)
    }

    @Test
    fun deviceLoginPollWaitsForApprovalThenSignsInAndShowsARefusal() {
        val server = CoreKit.server(Files.createTempDirectory("trove"))
        val base = "http://localhost:" + server.port()
        // Polls with the app's unsigned OkHttpClient, since no one is signed in yet.
        val source = PollSource(base, app.sessionProvider.value as OkHttpClient)
        // Posts code k1 and returns the HTTP status paired with the reply body.
        fun poll() = run(TaskContinuation(source, "{\"code\":\"k1\"}", null, 3)) as kotlin.Pair<*, *>
        // 202 while the code waits for approval.
        assertEquals(202, poll().first)
        // the user approves the code, signed in elsewhere
        val owner = WebDavClient(Credentials(base, "ann", "pw"), OkHttpClient())
        owner.execute(Request.Builder().url("$base/api/device-login/approve").post("{\"code\":\"k1\"}".toRequestBody(WebDavClient.JSON_TYPE)).build()).close()
        val approved = poll()
        assertEquals(200, approved.first)
        val reply = JSONObject(approved.second as String)
        AndroidKeyStoreStandIn.install()
        // Saving the approved name and app password signs the app in, so `client` can fetch
        // settings.
        app.saveCredentials(Credentials(base, reply.getString("username"), reply.getString("app_password")))
        assertEquals("/Photos/{year}/{month}", client.fetchSettings().upload)
        // a used code is refused with the server's message
        val refused = poll()
        // The same code polled again gets 410 and the server's text.
        assertEquals(410, refused.first)
        assertTrue((refused.second as String).contains("this code was used already"))
        server.stop()
        // With the server stopped the poll returns null instead of a status pair.
        assertNull(run(TaskContinuation(source, "{\"code\":\"k2\"}", null, 3)))
    }

    @Test
    fun troveDeleteRemovesTheFileAndOnlyItsRowInTheRemoteIndex() = runBlocking {
        val root = Files.createTempDirectory("trove")
        CoreKit.signIn(CoreKit.server(root))
        Files.createDirectories(root.resolve("Photos"))
        val db = app.getDatabase()
        for ((id, name) in listOf(5L to "a.jpg", 6L to "b.jpg")) {
            Files.write(root.resolve("Photos/$name"), CoreKit.jpeg(4, 4, -1))
            // Index rows inserted straight into the database, with no hash.
            db.writableDatabase.execSQL("INSERT INTO remote(id, path, name, size, mtime, is_video) VALUES (?, ?, ?, 1, 1, 0)", arrayOf<Any>(id, "/Photos/$name", name))
        }
        val a = MediaItem("ra", null, db.getRemotes().first { it.name == "a.jpg" }, StorageLocation.REMOTE, false)
        // Fails the test if anything is launched, so the Trove-only delete must not open a system
        // dialog.
        val noDialog = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) = fail()
        }
        var done = false
        PhotoActionHandler(app, this, PhotosScreenState(app), TaskExecutor(noDialog)).trashPhotos(listOf(a)) { done = true }
        // Checks every 20 ms; `withTimeout` fails the test after 20 s.
        withTimeout(20_000) { while (!done) delay(20) }
        assertFalse(Files.exists(root.resolve("Photos/a.jpg")))
        assertEquals(listOf("/Photos/b.jpg"), db.getRemotes().map { it.path })
    }

    @Test
    fun phoneTrashListsTrashedItems() {
        CoreKit.phone()
        PhoneMediaStore.addItem(app, "Camera", "a.jpg", false, CoreKit.jpeg(4, 4, -1), null, 1_600_000_000)
        val b = PhoneMediaStore.addItem(app, "Camera", "b.jpg", false, CoreKit.jpeg(4, 4, -1), null, 1_600_000_000)
        // Marks b trashed through the provider's `is_trashed` column.
        app.contentResolver.update(b, ContentValues().apply { put("is_trashed", 1) }, null, null)
        val trashed = run(TaskContinuation(app, null, 4)) as List<*>
        // Only the trashed item is listed, by its content URI.
        assertEquals(listOf(b.toString()), trashed.map { (it as TrashedMediaItem).uri })
    }

    @Test
    fun storageStatsOfTheMainVolume() {
        // The shadowed volume reports 5000 bytes free of 64000.
        shadowOf(app.getSystemService(StorageStatsManager::class.java)).setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 5_000L, 64_000L)
        val info = run(TaskContinuation(app, null, 7)) as StorageInfo
        assertEquals(5_000L, info.freeBytes)
        assertEquals(64_000L, info.totalBytes)
    }

    @Test
    fun editorDecodeSamplesLargeImagesAndTurnsThem() {
        val file = File(app.cacheDir, "src.png")
        file.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // a 5000 px long side is sampled by 2; one quarter turn
        val bmp = run(TaskContinuation(DecodeRequest(Uri.fromFile(file), 5000, 2500, Orientation(1, false)), app, null, 5)) as Bitmap
        // The 40x20 bitmap halved gives 20x10, and a quarter turn swaps it to 10 wide and 20 high.
        assertEquals(listOf(10, 20), listOf(bmp.width, bmp.height))
    }

    @Test
    fun viewerPageRemembersTheShownItemButNotASingleImage() {
        val state = PhotosScreenState(app)
        run(TaskContinuation(MediaItem("l3", null, null, StorageLocation.LOCAL, false), state, null, 11))
        run(TaskContinuation(MediaItem("single", null, null, StorageLocation.LOCAL, false), state, null, 11))
        // The "single" item does not replace the remembered id, so l3 stays.
        assertEquals("l3", state.viewedItemId)
    }

    @Test
    fun roomBlockingCallWaitsForItsBlockAndRethrowsItsFailure() {
        val slow: suspend CoroutineScope.() -> Any? = { delay(20); 42 }
        @Suppress("UNCHECKED_CAST")
        assertEquals(42, runBlocking(block = TaskContinuation(slow, null, 9) as suspend CoroutineScope.() -> Any?))
        val failing: suspend CoroutineScope.() -> Any? = { throw IOException("gone") }
        try {
            @Suppress("UNCHECKED_CAST")
            runBlocking(block = TaskContinuation(failing, null, 9) as suspend CoroutineScope.() -> Any?)
            fail()
        } catch (e: IOException) {
            assertEquals("gone", e.message)
        }
    }

    @Test
    fun interruptibleCallReturnsItsValueAndIsInterruptedByCancellation() = runBlocking {
        val seven: () -> Any? = { 7 }
        assertEquals(7, run(TaskContinuation(seven, null, 6)))
        var interrupted = false
        // Records the interrupt and rethrows it, so the call ends instead of sleeping 10 s.
        val sleeper: () -> Any? = { try { Thread.sleep(10_000) } catch (e: InterruptedException) { interrupted = true; throw e } }
        val started = System.currentTimeMillis()
        @Suppress("UNCHECKED_CAST")
        val job = launch(Dispatchers.IO) { withContext(Dispatchers.IO, TaskContinuation(sleeper, null, 6) as suspend CoroutineScope.() -> Any?) }
        delay(200)
        job.cancel()
        job.join()
        assertTrue(interrupted)
        // Well under the 10 s sleep, so cancellation cut the call short.
        assertTrue(System.currentTimeMillis() - started < 5_000)
    }
}
