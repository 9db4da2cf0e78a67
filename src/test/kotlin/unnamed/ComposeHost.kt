package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Test helper: composes Java screen code in a Robolectric activity and reads or clicks it through semantics. */
class ComposeHost(content: @Composable () -> Unit) {
    init {
        ShadowChoreographer.reset() // its next vsync time is static and may lie in an earlier test's future
        ShadowChoreographer.setPaused(true)
        // Compose keeps the main thread's UI dispatcher (and its Choreographer) in a ThreadLocal; Robolectric gives each
        // test a new Choreographer on the same thread, so the dispatcher is made afresh for this test.
        (AndroidUiDispatcher::class.java.getDeclaredField("currentThread").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
    }
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    val activity: ComponentActivity = controller.get()

    init {
        activity.setContent { MaterialTheme { content() } }
        open += this
        idle()
    }

    companion object {
        private val open = ArrayList<ComposeHost>()

        /** Ends the test's activities, so no composition (or endless animation) outlives its test. */
        fun closeAll() {
            open.forEach { it.controller.pause().stop().destroy() }
            open.clear()
        }
    }

    /** Lets a few frames pass. Frames come only as the clock moves (an indeterminate progress animation never ends). */
    fun idle() = repeat(10) {
        Snapshot.sendApplyNotifications() // what Compose's global snapshot manager does, on the first test's dispatcher
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun root(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun all(merged: Boolean): List<SemanticsNode> = root(activity.window.decorView)!!.semanticsOwner.let {
        nodes(if (merged) it.rootSemanticsNode else it.unmergedRootSemanticsNode)
    }

    /** The texts on screen, in composition order. */
    fun texts(): List<String> = all(false).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    /** Clicks the clickable element whose merged texts include [label]. */
    fun click(label: String) {
        val node = all(true).first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true ||
                    n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true)
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
