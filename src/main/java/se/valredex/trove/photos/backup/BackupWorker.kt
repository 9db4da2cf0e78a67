/*
 * One backup run (unique work "backup", and "periodic" every 6 h): refreshes the phone index and Trove's index, then
 * uploads every phone item of a folder that is ON and not yet in the backup table into the folder upload_pattern
 * names for its date (default /Photos/{year}/{month}), through a resumable upload session. An item already in Trove
 * with the same hash is recorded without sending it again. Each item ends as a backup row or a failure row;
 * App.syncStatus tells the UI how far the run got. A refused sign-in (401) or a full server (507) ends the run with
 * its message.
 */
package se.valredex.trove.photos.backup

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContexts
import unnamed.BackupStatus
import unnamed.BackupEngine
import unnamed.BucketState
import unnamed.CloudApiCall
import unnamed.LocalMedia
import unnamed.PhotosWorkerFactory
import unnamed.SignInRejectedException
import unnamed.StorageFullException
import unnamed.WebDavClient

class BackupWorker(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val app = AppContexts.getApp(applicationContext)
        val client = app.sessionState.value as WebDavClient?
        if (client == null || !app.getSettings().isSetupDone()) return@withContext Result.success()
        val prefs = app.getSettings().delegate as SharedPreferences
        if (prefs.getBoolean("backup_paused", false)) return@withContext Result.success()
        val status = app.syncStatus
        var done = 0
        var failed = 0
        status.value = BackupStatus(true, 0, 0, null, 0, 0, null, (status.value as BackupStatus).lastFinished)
        try {
            val engine = BackupEngine(app)
            engine.refreshLocalIndex()
            engine.refreshRemoteIndex(client)
            app.requestRefresh()
            val db = app.getDatabase()
            val on = db.getBuckets().filter { it.state == BucketState.ON }.map { it.id }.toSet()
            val backedUp = db.getBackups()
            val inTrove = db.getRemotes().filter { it.hash != null }.associateBy { it.hash }
            // The constraints let a run start on mobile data when photos or videos may use it; there the other kind waits.
            val mobile = (prefs.getBoolean("photos_mobile", false) || prefs.getBoolean("videos_mobile", false)) &&
                app.getSystemService(ConnectivityManager::class.java)!!.isActiveNetworkMetered
            val todo = db.getLocals().filter { it.bucketId in on && it.id !in backedUp && it.hash != null &&
                (!mobile || prefs.getBoolean(if (it.isVideo) "videos_mobile" else "photos_mobile", false)) }
            val pattern = prefs.getString("upload_pattern", null) ?: "/Photos/{year}/{month}"
            for (item in todo) {
                status.value = BackupStatus(true, done, todo.size, item.name, todo.size - done - failed, failed, null,
                    (status.value as BackupStatus).lastFinished)
                try {
                    val remotePath = inTrove[item.hash]?.path ?: run {
                        val folder = folderFor(pattern, item)
                        CloudApiCall(client, folder, null, 5.toByte()).invokeSuspend(Unit)
                        engine.resumeUpload(client, item, folder, item.name, false, Pair(item.hash, item.hashKey)) as String
                    }
                    record(db.writableDatabase, item, remotePath)
                    done++
                } catch (e: SignInRejectedException) {
                    throw e
                } catch (e: StorageFullException) {
                    throw e
                } catch (e: Exception) {
                    failed++
                    fail(db.writableDatabase, item, e.message ?: e.toString())
                }
            }
            // Trove's index again, with this run's uploads; then the album sync of the queued items and the reminder.
            engine.refreshRemoteIndex(client)
            PhotosWorkerFactory.TYPE_NONE.applyChangedItems(client, db, db.getRemotes())
            PhotosWorkerFactory.TYPE_NONE.notifyLowStorage(applicationContext)
            status.value = BackupStatus(false, done, todo.size, null, 0, failed, null, System.currentTimeMillis())
            Result.success()
        } catch (e: java.io.IOException) {
            status.value = BackupStatus(false, done, 0, null, 0, failed, e.message, (status.value as BackupStatus).lastFinished)
            // A refused sign-in or a full server needs the user; anything else (the network) is tried again later.
            if (e is SignInRejectedException || e is StorageFullException) Result.failure() else Result.retry()
        } finally {
            app.requestRefresh()
        }
    }

    private fun folderFor(pattern: String, item: LocalMedia): String {
        val date = Instant.ofEpochMilli(item.dateMs).atZone(ZoneId.systemDefault())
        return pattern.replace("{year}", "%04d".format(date.year))
            .replace("{month}", "%02d".format(date.monthValue))
            .replace("{day}", "%02d".format(date.dayOfMonth))
            .trimEnd('/')
    }

    private fun record(db: SQLiteDatabase, item: LocalMedia, remotePath: String) {
        val values = ContentValues()
        values.put("local_id", item.id)
        values.put("hash", item.hash)
        values.put("remote_path", remotePath)
        values.put("verified", 1)
        values.put("uploaded_at", System.currentTimeMillis())
        db.insertWithOnConflict("backup", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        db.delete("failure", "local_id = ?", arrayOf(item.id.toString()))
    }

    private fun fail(db: SQLiteDatabase, item: LocalMedia, message: String) {
        db.execSQL(
            "INSERT INTO failure (local_id, count, message) VALUES (?, 1, ?) " +
                "ON CONFLICT(local_id) DO UPDATE SET count = count + 1, message = excluded.message",
            arrayOf<Any>(item.id, message),
        )
    }
}
