/*
 * Checks the App object as CoreKit builds it: the stores it opens, how the account is saved and
 * read back after CoreKit.restart(), and the WorkManager unique work it enqueues. Tests that save
 * credentials first call AndroidKeyStoreStandIn.install(), because the password is stored
 * encrypted in the "account" preferences. The scheduling tests set the "setup_done", "charging"
 * and "videos_mobile" settings, then restart or enqueue and read the work back by name.
 * WatchWorker runs directly through TestListenableWorkerBuilder, both signed out and signed in.
 */
package unnamed

import android.util.Base64
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.ListenableWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.valredex.trove.photos.App
import se.valredex.trove.photos.backup.WatchWorker

/** The start (App's part), storing and restoring the account, and the backup scheduling. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Blocks on the future for the unique work of that name; the list is empty when nothing was
     * ever enqueued under it.
     */
    private fun work(wm: WorkManager, name: String): List<WorkInfo> = wm.getWorkInfosForUniqueWork(name).get()

    @Test
    fun startOpensTheStoresSignedOut() {
        val app = CoreKit.app
        // Opening readableDatabase creates the database if it is missing; it must then be at
        // schema version 4.
        assertEquals(4, app.getDatabase().readableDatabase.version)
        assertEquals("trove-app-password", app.credentials.keyAlias)
        assertNull(app.sessionState.value)
        assertFalse(app.getSettings().isSetupDone())
        // The sync status starts as a BackupStatus with nothing done.
        assertEquals(0, (app.syncStatus.value as BackupStatus).done)
    }

    @Test
    fun savedAccountIsEncryptedAndRestoredAfterRestart() {
        AndroidKeyStoreStandIn.install()
        val app = CoreKit.app
        app.saveCredentials(Credentials("http://localhost:8080/trove", "ann", "app-secret"))
        // Saving signs in at once: the session becomes a WebDavClient without a restart.
        assertEquals("app-secret", (app.sessionState.value as WebDavClient).config.appPassword)
        val account = app.getSharedPreferences("account", 0)
        // Base64 without line wraps. For "app-secret" the decoded bytes must number 12 + 10 + 16 =
        // 38.
        val stored = Base64.decode(account.getString("app_password", null), Base64.NO_WRAP)
        // IV (12) then ciphertext with its 16-byte tag, never the password itself.
        assertEquals(12 + "app-secret".length + 16, stored.size)
        // ISO-8859-1 maps each byte to exactly one char, so this search finds the plain password
        // at any byte offset.
        assertFalse(String(stored, Charsets.ISO_8859_1).contains("app-secret"))

        // The restarted App reads only what was stored, so the client must be rebuilt from the
        // preferences and decrypted.
        val restarted = CoreKit.restart()
        val client = restarted.sessionState.value as WebDavClient
        assertEquals("http://localhost:8080/trove", client.baseUrl)
        assertEquals("ann", client.config.username)
        assertEquals("app-secret", client.config.appPassword)
    }

    @Test
    fun corruptStoredPasswordLeavesItSignedOut() {
        AndroidKeyStoreStandIn.install()
        val app = CoreKit.app
        app.saveCredentials(Credentials("http://localhost:8080", "ann", "app-secret"))
        val account = app.getSharedPreferences("account", 0)
        val stored = Base64.decode(account.getString("app_password", null), Base64.NO_WRAP)
        // Changes the last byte, which is part of the tag, so decryption fails. toByte wraps 127
        // to -128, so the byte always changes. The restart must then come up signed out rather
        // than throw.
        stored[stored.size - 1] = (stored[stored.size - 1] + 1).toByte()
        account.edit().putString("app_password", Base64.encodeToString(stored, Base64.NO_WRAP)).commit()
        assertNull(CoreKit.restart().sessionState.value)

        // A value that is not Base64 at all must also give no session.
        account.edit().putString("app_password", "not base64 !").commit()
        assertNull(CoreKit.restart().sessionState.value)
    }

    @Test
    fun signedInStartSchedulesThroughTheWorkManagerThatStartsWithTheApp() {
        AndroidKeyStoreStandIn.install()
        CoreKit.app.saveCredentials(Credentials("http://localhost:8080", "ann", "pw"))
        CoreKit.settings().edit().putBoolean("setup_done", true).commit()
        CoreKit.restart()
        // The check reads through WorkManager.getInstance, the instance that started with the app.
        assertEquals(1, work(WorkManager.getInstance(CoreKit.app), "periodic").size)
    }

    @Test
    fun restartWithSetupDoneSchedulesWatchPeriodicAndBackup() {
        // Taken before the restarts, so the work enqueued by each restart is read from the same
        // store.
        val wm = CoreKit.workManager()
        AndroidKeyStoreStandIn.install()
        CoreKit.app.saveCredentials(Credentials("http://localhost:8080", "ann", "pw"))
        CoreKit.restart()
        // Credentials without setup_done schedule no periodic backup.
        assertTrue(work(wm, "periodic").isEmpty())

        // With charging set, the periodic work must require charging. No mobile-data setting is
        // set, so it stays on unmetered networks.
        CoreKit.settings().edit().putBoolean("setup_done", true).putBoolean("charging", true).commit()
        CoreKit.restart()
        val periodic = work(wm, "periodic").single()
        assertEquals(WorkInfo.State.ENQUEUED, periodic.state)
        assertEquals(NetworkType.UNMETERED, periodic.constraints.requiredNetworkType)
        assertTrue(periodic.constraints.requiresCharging())
        assertTrue(periodic.constraints.requiresBatteryNotLow())
        // Six hours: 6 × 3600 × 1000 = 21,600,000 ms.
        assertEquals(6 * 3600 * 1000L, periodic.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(1, work(wm, "backup").size)
        assertEquals(2, work(wm, "watch").single().constraints.contentUriTriggers.size)
    }

    @Test
    fun mobileDataSettingAllowsAnyNetworkAndBackupKeepsPendingWork() {
        val wm = CoreKit.workManager()
        // With videos_mobile on, a backup may run on any connected network.
        CoreKit.settings().edit().putBoolean("videos_mobile", true).commit()
        MediaHelper.enqueueBackup(CoreKit.app, false)
        val first = work(wm, "backup").single()
        assertEquals(NetworkType.CONNECTED, first.constraints.requiredNetworkType)
        // A second request with false keeps the pending work, so the same id is still the only
        // one.
        MediaHelper.enqueueBackup(CoreKit.app, false)
        assertEquals(first.id, work(wm, "backup").single().id)
        // With true, the earlier request must no longer be waiting in ENQUEUED.
        MediaHelper.enqueueBackup(CoreKit.app, true)
        assertFalse(work(wm, "backup").any { it.id == first.id && it.state == WorkInfo.State.ENQUEUED })
    }

    @Test
    fun watchRefreshesTheIndexThenQueuesBackupAndRearms() {
        val wm = CoreKit.workManager()
        val phone = CoreKit.phone()
        PhoneMediaStore.addItem(CoreKit.app, "Camera", "a.jpg", false, CoreKit.jpeg(4, 4, 0xFF00FF00.toInt()), 1_000L, 5)
        // Run while signed out, the watch worker still succeeds, but it indexes nothing and does
        // not re-enqueue itself.
        val idle = TestListenableWorkerBuilder<WatchWorker>(CoreKit.app).build()
        assertTrue(runBlocking { idle.doWork() } is ListenableWorker.Result.Success)
        assertTrue(CoreKit.app.getDatabase().locals.isEmpty())
        assertTrue(work(wm, "watch").isEmpty())

        AndroidKeyStoreStandIn.install()
        CoreKit.app.saveCredentials(Credentials("http://localhost:8080", "ann", "pw"))
        CoreKit.settings().edit().putBoolean("setup_done", true).commit()
        // Signed in with setup done, one run refreshes the phone index, queues a backup and
        // enqueues the watch again.
        val worker = TestListenableWorkerBuilder<WatchWorker>(CoreKit.app).build()
        assertTrue(runBlocking { worker.doWork() } is ListenableWorker.Result.Success)
        assertEquals(listOf("a.jpg"), CoreKit.app.getDatabase().locals.map { it.name })
        assertEquals(1, work(wm, "backup").size)
        assertEquals(1, work(wm, "watch").size)
        assertNotNull(phone)
    }
}
