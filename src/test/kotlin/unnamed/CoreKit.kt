package unnamed

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.SharedPreferences
import android.os.storage.StorageManager
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import java.nio.file.Path
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.util.ReflectionHelpers
import se.valredex.trove.photos.App

/** What the core tests share: the app Robolectric started, a restart of it, the phone's MediaStore and the server. */
object CoreKit {
    val app: App get() = RuntimeEnvironment.getApplication() as App

    fun settings(app: App = this.app) = app.getSettings().delegate as SharedPreferences

    /** A second App on the same files and preferences, as after the process restarts. */
    fun restart(): App {
        val next = App()
        ReflectionHelpers.callInstanceMethod<Any>(next, "attachBaseContext",
            ReflectionHelpers.ClassParameter.from(Context::class.java, app.baseContext))
        next.onCreate()
        return next
    }

    /** The phone's MediaStore, and its storage volume (32 of 64 GB free). */
    fun phone(): PhoneMediaStore {
        Shadows.shadowOf(app.getSystemService(StorageStatsManager::class.java))
            .setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 32_000_000_000L, 64_000_000_000L)
        return Robolectric.setupContentProvider(PhoneMediaStore::class.java, MediaStore.AUTHORITY)
    }

    fun workManager(): androidx.work.WorkManager {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        return androidx.work.WorkManager.getInstance(app)
    }

    fun server(root: Path): TroveServer = TroveServer.start(root, 0, "ann", "pw")

    fun signIn(server: TroveServer, app: App = this.app) {
        AndroidKeyStoreStandIn.install()
        app.saveCredentials(Credentials("http://localhost:" + server.port(), "ann", "pw"))
        settings(app).edit().putBoolean("setup_done", true).commit()
    }

    /** A small real JPEG (w x h, one colour). */
    fun jpeg(w: Int, h: Int, color: Int): ByteArray {
        val bitmap = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        val out = java.io.ByteArrayOutputStream()
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out)
        return out.toByteArray()
    }

    /** [jpeg] of 8 x 8 with EXIF DateTimeOriginal [taken] ("yyyy:MM:dd HH:mm:ss") and a GPS position, each where given. */
    fun jpeg(color: Int, taken: String?, lat: Double? = null, lon: Double? = null): ByteArray {
        val file = java.io.File.createTempFile("exif", ".jpg").apply { writeBytes(jpeg(8, 8, color)) }
        ExifInterface(file).apply {
            if (taken != null) setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, taken)
            if (lat != null && lon != null) setLatLong(lat, lon)
            saveAttributes()
        }
        return file.readBytes().also { file.delete() }
    }

    fun sha256(bytes: ByteArray): String =
        java.security.MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
}
