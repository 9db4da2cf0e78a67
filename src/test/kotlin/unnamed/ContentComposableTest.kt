/*
 * Renders a BasicAlertDialogOverrideScope through ContentComposable.renderContent in a Robolectric
 * activity. The scope's content must show in a dialog that is showing and recompose on a state
 * change within the next frame. A back press must call the scope's dismiss lambda once.
 */
package unnamed

import android.os.Looper
import java.time.Duration
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.BasicAlertDialogOverrideScope
import androidx.compose.material3.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ContentComposableTest {
    @Test
    fun showsTheScopeContentInADialogAndRecomposesIt() {
        val count = mutableIntStateOf(0)
        val shown = mutableListOf<Int>()
        var dismissed = 0
        val scope = BasicAlertDialogOverrideScope({ dismissed++ }, Modifier, DialogProperties()) {
            // Records the count read at each composition, so recompositions show up in shown.
            shown += count.intValue
            Text("count ${count.intValue}")
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ContentComposable.INSTANCE.renderContent(scope, currentComposer, 0) }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf(0), shown)
        count.intValue = 1
        Snapshot.sendApplyNotifications() // what Compose's global snapshot manager posts; done here as compose-ui-test does
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the next frame
        assertEquals(listOf(0, 1), shown)
        // A back press on the dialog is expected to reach the dismiss lambda, which counts in
        // dismissed.
        ShadowDialog.getLatestDialog().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, dismissed)
    }
}
