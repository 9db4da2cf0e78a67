package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.node.RootForTest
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
    init { ShadowChoreographer.setPaused(true) }
    val activity: ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        activity.setContent { MaterialTheme { content() } }
        idle()
    }

    /** Lets a few frames pass. Frames come only as the clock moves (an indeterminate progress animation never ends). */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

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
