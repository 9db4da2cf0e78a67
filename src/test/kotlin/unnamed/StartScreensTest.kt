package unnamed

import android.Manifest
import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A1 (where the app starts), A22 (the update check on About), A24 (Options, Info, About). */
@RunWith(RobolectricTestRunner::class)
class StartScreensTest {
    @get:Rule val folder = TemporaryFolder()

    private fun show(content: @Composable () -> Unit): Activity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { content() }
        StartApp.settle()
        return activity
    }

    /** Waits (a bounded while) for a text containing [part]. */
    private fun waitFor(activity: Activity, part: String): List<String> {
        repeat(40) {
            val texts = StartApp.texts(activity)
            if (texts.any { part in it }) return texts
            StartApp.settle()
        }
        throw AssertionError("no \"$part\" in ${StartApp.texts(activity)}")
    }

    private fun click(activity: Activity, label: String) {
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true) n else n.children.firstNotNullOfOrNull { find(it) }
        fun root(v: View): SemanticsNode? = if (v is ViewRootForTest) v.semanticsOwner.rootSemanticsNode
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        find(root(activity.window.decorView)!!)!!.config[SemanticsActions.OnClick].action!!.invoke()
        StartApp.settle()
    }

    @Test fun startGoesToAccessThenSetupThenPhotos() {
        val app = CoreKit.app
        CoreKit.workManager()
        val navigator = Navigator(mutableListOf(LaunchDestination))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val actions = AppActions(activity)
        AppNavigationCallback(app, app, navigator, actions, 2).invoke()
        assertEquals(AccessDestination, navigator.current)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        AppNavigationCallback(app, app, navigator, actions, 0).invoke()
        assertEquals(InitialSetupDestination, navigator.current)
        CoreKit.signIn(CoreKit.server(folder.root.toPath()))
        CoreKit.settings().edit().putBoolean("setup_done", false).commit()
        AppNavigationCallback(app, app, navigator, actions, 1).invoke()
        assertEquals(PhotosDestination, navigator.current)
        assertTrue(app.getSettings().isSetupDone())
        assertTrue(!navigator.pop())
    }

    @Test fun aboutChecksTheServerForANewerApp() {
        val root = folder.root.toPath()
        val server = CoreKit.server(root)
        CoreKit.signIn(server)
        assertTrue(waitFor(show { AboutScreens.aboutScreen {} }, "latest version").contains("About"))
        Files.createDirectories(root.resolve(".trove/apps"))
        Files.writeString(root.resolve(".trove/apps/android.json"), """{"version_code": 99, "version_name": "2.0", "url": "http://localhost/app.apk"}""")
        assertTrue(waitFor(show { AboutScreens.aboutScreen {} }, "Version 2.0 is available").contains("Download"))
        server.stop()
    }

    @Test fun theGridHoldsPhoneAndTroveItemsAndFollowsRefreshes() {
        val app = CoreKit.app
        val db = app.getDatabase()
        db.replaceLocals(arrayListOf(LocalMedia(1, "content://media/1", false, 1, "Camera", "a.jpg", "image/jpeg", 10, 2000, 1, null, null)))
        db.updateLocalHash(1, "h1", "k")
        db.writableDatabase.execSQL("INSERT INTO remote(id, path, name, size, mtime, is_video, hash) VALUES (5, '/Photos/a.jpg', 'a.jpg', 10, 1, 0, 'h1'), (6, '/Photos/b.jpg', 'b.jpg', 10, 3, 0, 'h2')")
        val state = PhotosScreenState(app)
        StartApp.settle()
        assertEquals(listOf("r6" to StorageLocation.REMOTE, "l1" to StorageLocation.BOTH), state.items.value.map { it.id to it.location })
        db.replaceLocals(arrayListOf(db.getLocals()[0], LocalMedia(2, "content://media/2", true, 1, "Camera", "c.mp4", "video/mp4", 10, 9000, 1, null, null)))
        app.requestRefresh()
        StartApp.settle()
        assertEquals(listOf("l2", "r6", "l1"), state.items.value.map { it.id })
    }

    @Test fun bottomTabsSwitchTheHomeScreen() {
        val navigator = Navigator(mutableListOf(PhotosDestination))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val grid: @Composable () -> Unit = { androidx.compose.material3.Text("Grid") }
        val home = show { IconsFactory.tabScreen(HomeTab.PHOTOS, TabSelectHandler(navigator, AppActions(activity), 0), composableLambdaInstance(1, true, grid)) }
        assertEquals(listOf("Grid", "Photos", "Albums", "Explore"), StartApp.texts(home))
        click(home, "Albums")
        assertEquals(AlbumsDestination, navigator.current)
        assertTrue(!navigator.pop())
    }

    @Test fun optionsLeadToAccountInfoAndAbout() {
        val opened = ArrayList<String>()
        val options = show { ExtraScreens.optionsScreen({ opened.add("back") }, { opened.add("account") }, { opened.add("info") }, { opened.add("about") }) }
        listOf("About", "Info", "Account", "Back").forEach { click(options, it) }
        assertEquals(listOf("about", "info", "account", "back"), opened)

        CoreKit.signIn(CoreKit.server(folder.root.toPath()))
        val state = PhotosScreenState(CoreKit.app)
        val texts = waitFor(show { ExtraScreens.infoScreen(state) {} }, "items on the phone")
        assertTrue(texts.any { it.startsWith("Signed in to http://localhost:") && it.endsWith(" as ann") })
        assertTrue(texts.contains("Everything is backed up"))
    }
}
