package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.nio.file.Files
import java.time.Duration
import okhttp3.Credentials as Basic
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.valredex.trove.photos.MainActivity

/** The app as a phone starts it (launcher intent, App, MainActivity): A1 start, A2 sign-in, A22 update check, A24. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val folder = TemporaryFolder()

    private fun launch() = CoreKit.app.let { app ->
        Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun start(): MainActivity = launch().setup().get()

    private fun screens(activity: MainActivity) = (activity.viewModel.value as PhotosScreenState).screens.toList()

    private fun waitFor(activity: Activity, part: String): List<String> {
        repeat(40) {
            val texts = StartApp.texts(activity)
            if (texts.any { part in it }) return texts
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            StartApp.settle()
        }
        throw AssertionError("no \"$part\" in ${StartApp.texts(activity)}")
    }

    private fun node(activity: Activity, match: (SemanticsNode) -> Boolean): SemanticsNode {
        fun find(n: SemanticsNode): SemanticsNode? = if (match(n)) n else n.children.firstNotNullOfOrNull { find(it) }
        fun root(v: View): SemanticsNode? = if (v is ViewRootForTest) v.semanticsOwner.rootSemanticsNode
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        return find(root(activity.window.decorView)!!)!!
    }

    private fun click(activity: Activity, label: String) {
        node(activity) { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        StartApp.settle()
    }

    private fun grantMedia() = shadowOf(CoreKit.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

    @Test fun startShowsLaunchThenAccessSetupOrPhotos() {
        CoreKit.workManager()
        val controller = launch().create().start().postCreate(null).resume()
        val first = controller.get()
        val state = first.viewModel.value as PhotosScreenState
        val seen = ArrayList<List<Destination>>()
        val observer = Snapshot.registerApplyObserver { changed, _ -> if (state.screens in changed) seen.add(state.screens.toList()) }
        controller.visible()
        waitFor(first, "Photos and videos")
        observer.dispose()
        assertEquals(listOf(listOf(LaunchDestination), listOf(AccessDestination)), seen.distinct())

        grantMedia()
        val second = start()
        waitFor(second, "Sign in to Trove")
        assertEquals(listOf(InitialSetupDestination), screens(second))

        CoreKit.signIn(CoreKit.server(folder.root.toPath()))
        val third = start()
        assertTrue(waitFor(third, "Explore").containsAll(listOf("Photos", "Albums")))
        assertEquals(listOf(PhotosDestination), screens(third))
    }

    @Test fun setupSignsInByDeviceLogin() {
        CoreKit.workManager()
        AndroidKeyStoreStandIn.install()
        grantMedia()
        val server = CoreKit.server(folder.root.toPath())
        val url = "http://localhost:" + server.port()
        val activity = start()
        waitFor(activity, "Sign in to Trove")
        node(activity) { it.config.getOrNull(SemanticsProperties.EditableText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(url))
        StartApp.settle()
        click(activity, "Sign in")
        val texts = waitFor(activity, "Waiting for the approval")
        val code = texts[texts.indexOf("Approve this phone in Trove with the code") + 1]
        val approve = Request.Builder().url("$url/api/device-login/approve").header("Authorization", Basic.basic("ann", "pw"))
            .post("""{"code": "$code"}""".toRequestBody()).build()
        assertEquals(204, OkHttpClient().newCall(approve).execute().use { it.code })
        waitFor(activity, "Explore")
        val client = CoreKit.app.sessionState.value as WebDavClient
        assertEquals("ann", client.config.username)
        assertTrue(CoreKit.app.getSettings().isSetupDone())
        assertNotNull(CoreKit.settings().getString("app_password", null))
        server.stop()
    }

    @Test fun aboutChecksTheServerForANewerApp() {
        val root = folder.root.toPath()
        CoreKit.workManager()
        grantMedia()
        CoreKit.signIn(CoreKit.server(root))
        val activity = start()
        val navigator = (activity.viewModel.value as PhotosScreenState).navigator
        waitFor(activity, "Explore")
        navigator.push(AboutDestination)
        waitFor(activity, "This is the latest version")
        Files.createDirectories(root.resolve(".trove/apps"))
        Files.writeString(root.resolve(".trove/apps/android.json"), """{"version_code": 99, "version_name": "2.0", "url": "http://localhost/app.apk"}""")
        click(activity, "Back")
        navigator.push(AboutDestination)
        assertTrue(waitFor(activity, "Version 2.0 is available").contains("Download"))
    }

    @Test fun optionsOpenInfoAboutAndAccount() {
        CoreKit.workManager()
        grantMedia()
        CoreKit.signIn(CoreKit.server(folder.root.toPath()))
        val activity = start()
        waitFor(activity, "Explore")
        (activity.viewModel.value as PhotosScreenState).navigator.push(OptionsDestination)
        waitFor(activity, "Options")
        click(activity, "Info")
        assertTrue(waitFor(activity, "items on the phone").contains("Everything is backed up"))
        click(activity, "Back")
        click(activity, "About")
        waitFor(activity, "Backs up this phone's photos")
        click(activity, "Back")
        click(activity, "Account")
        assertTrue(waitFor(activity, "Signed in to http://localhost:").contains("Sign in again"))
        click(activity, "Back")
        assertEquals(listOf(PhotosDestination, OptionsDestination), screens(activity))
    }
}
