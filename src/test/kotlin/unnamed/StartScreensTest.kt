/*
 * Checks the Photos screen state and the home screen's tab bar under Robolectric. The grid test
 * seeds phone and server rows straight into the database and reads the merged item list before and
 * after a refresh. The tab test renders the tab screen in a bare activity and clicks a tab through
 * its semantics.
 */
package unnamed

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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The view model's grid items (phone and Trove merged, following refreshes) and the home screen's bottom tabs. */
@RunWith(RobolectricTestRunner::class)
class StartScreensTest {
    /**
     * Puts the content into a bare ComponentActivity and settles the main looper before returning.
     */
    private fun show(content: @Composable () -> Unit): Activity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { content() }
        StartApp.settle()
        return activity
    }

    /**
     * Depth first, it clicks the first node whose text equals the label exactly, starting from the
     * first Compose root in the window; each `!!` fails the test if no root, no match or no click
     * action exists.
     */
    private fun click(activity: Activity, label: String) {
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true) n else n.children.firstNotNullOfOrNull { find(it) }
        // Uses the merged semantics tree, so a label merged into a clickable parent is found on
        // that parent.
        fun root(v: View): SemanticsNode? = if (v is ViewRootForTest) v.semanticsOwner.rootSemanticsNode
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        find(root(activity.window.decorView)!!)!!.config[SemanticsActions.OnClick].action!!.invoke()
        StartApp.settle()
    }

    @Test fun theGridHoldsPhoneAndTroveItemsAndFollowsRefreshes() {
        val app = CoreKit.app
        val db = app.getDatabase()
        // Phone row 1 with no hash, then given hash h1 below.
        db.replaceLocals(arrayListOf(LocalMedia(1, "content://media/1", false, 1, "Camera", "a.jpg", "image/jpeg", 10, 2000, 1, null, null)))
        db.updateLocalHash(1, "h1", "k")
        // Server row 5 has hash h1 and joins phone row 1 as one BOTH item; row 6 is only on the
        // server.
        db.writableDatabase.execSQL("INSERT INTO remote(id, path, name, size, mtime, is_video, hash) VALUES (5, '/Photos/a.jpg', 'a.jpg', 10, 1, 0, 'h1'), (6, '/Photos/b.jpg', 'b.jpg', 10, 3, 0, 'h2')")
        val state = PhotosScreenState(app)
        StartApp.settle()
        // Two items, not three: the matched pair shows once as l1 with location BOTH.
        assertEquals(listOf("r6" to StorageLocation.REMOTE, "l1" to StorageLocation.BOTH), state.items.value.map { it.id to it.location })
        // Keeps row 1 and adds video row 2; the list changes only after the refresh request and
        // settling.
        db.replaceLocals(arrayListOf(db.getLocals()[0], LocalMedia(2, "content://media/2", true, 1, "Camera", "c.mp4", "video/mp4", 10, 9000, 1, null, null)))
        app.requestRefresh()
        StartApp.settle()
        assertEquals(listOf("l2", "r6", "l1"), state.items.value.map { it.id })
    }

    @Test fun bottomTabsSwitchTheHomeScreen() {
        val navigator = Navigator(mutableListOf(PhotosDestination))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val grid: @Composable () -> Unit = { androidx.compose.material3.Text("Grid") }
        // The tab screen with Photos selected, the grid lambda as its content and a select handler
        // over the navigator.
        val home = show { IconsFactory.tabScreen(HomeTab.PHOTOS, TabSelectHandler(navigator, AppActions(activity), 0), composableLambdaInstance(1, true, grid)) }
        // The content's text first, then the three tab labels in order.
        assertEquals(listOf("Grid", "Photos", "Albums", "Explore"), StartApp.texts(home))
        click(home, "Albums")
        assertEquals(AlbumsDestination, navigator.current)
        // `pop` returns false: switching tabs left no earlier entry to go back to.
        assertTrue(!navigator.pop())
    }
}
