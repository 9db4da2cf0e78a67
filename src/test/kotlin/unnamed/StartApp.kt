package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController

/**
 * The start (README): does the host's part and no more. With -Dserver=FOLDER it first starts the server replacement
 * on that folder (-Dport, default 8080; user "alice", password "secret"). Robolectric starts the manifest's
 * Application; the activity comes from the package's launcher intent. Prints the texts on screen and writes the
 * screen to target/start.png. The phone's part: its MediaStore (PhoneMediaStore) and keystore (AndroidKeyStoreStandIn);
 * -Dphotos=FOLDER puts that folder's images and videos on the phone (its subfolders as phone folders, the file dates as
 * theirs); -Dgrant gives the media access the access screen asks for, as the phone's permission dialog would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test fun start() {
        System.getProperty("server")?.let { folder ->
            Files.createDirectories(Path.of(folder))
            val server = TroveServer.start(Path.of(folder), (System.getProperty("port") ?: "8080").toInt(), "alice", "secret")
            println("Trove server replacement: http://localhost:${server.port()} (alice / secret) over $folder")
        }
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(PhoneMediaStore::class.java, MediaStore.AUTHORITY)
        AndroidKeyStoreStandIn.install()
        System.getProperty("photos")?.let { folder ->
            val root = File(folder)
            root.walkTopDown().filter { it.isFile }.forEach { file ->
                val type = file.extension.lowercase()
                val video = type in setOf("mp4", "mkv", "webm", "3gp", "mov")
                if (video || type in setOf("jpg", "jpeg", "png", "webp", "gif", "heic")) {
                    val bucket = if (file.parentFile == root) root.name else file.parentFile.name
                    PhoneMediaStore.addItem(app, bucket, file.name, video, file.readBytes(), file.lastModified(), file.lastModified() / 1000)
                }
            }
        }
        if (System.getProperty("grant") != null) {
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        }
        val screen = launch()
        println("On screen:")
        texts(screen).forEach { println("  $it") }
        screenshot(screen, File("target/start.png"))
        println("Screenshot: target/start.png")
    }

    companion object {
        /** Starts the launcher activity as the phone's launcher does and lets it settle. */
        fun launch(): Activity {
            val app = RuntimeEnvironment.getApplication()
            // The phone's storage volume: 32 of 64 GB free.
            Shadows.shadowOf(app.getSystemService(android.app.usage.StorageStatsManager::class.java))
                .setStorageDeviceFreeAndTotalBytes(android.os.storage.StorageManager.UUID_DEFAULT, 32_000_000_000L, 64_000_000_000L)
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val controller: ActivityController<Activity> = Robolectric.buildActivity(type, intent).setup()
            settle()
            return controller.get()
        }

        fun settle() {
            repeat(5) {
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }

        /** The texts of the Compose screens in the activity's window, in order. */
        fun texts(activity: Activity): List<String> {
            val out = ArrayList<String>()
            fun node(n: SemanticsNode) {
                n.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
                n.config.getOrNull(SemanticsProperties.EditableText)?.let { out.add("[${it.text}]") }
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out.add("($it)") }
                n.children.forEach { node(it) }
            }
            fun view(v: View) {
                if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
                if (v is ViewGroup) for (i in 0 until v.childCount) view(v.getChildAt(i))
            }
            view(activity.window.decorView)
            return out
        }

        fun screenshot(activity: Activity, file: File) {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
