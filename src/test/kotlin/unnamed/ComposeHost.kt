package unnamed

import android.content.Context
import android.content.ContextWrapper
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
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Test helper: composes Java screen code in a Robolectric activity and reads or clicks it through semantics. */
class ComposeHost(content: @Composable () -> Unit) {
    init {
        freshUiDispatcher()
    }
    val activity: ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        activity.setContent { MaterialTheme { content() } }
        idle()
    }

    companion object {
        /** Between tests: Compose's UI dispatcher posts afresh (destroying the activities would stop Compose's global snapshot handling). */
        fun closeAll() = freshUiDispatcher()

        /**
         * On the main thread Compose uses one UI dispatcher for the whole JVM (AndroidUiDispatcher.Main): a dispatch that
         * it had posted on an earlier test's looper (emptied between tests) would keep it waiting for ever, so it posts afresh.
         */
        private fun freshUiDispatcher() {
            val main = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
            for (posted in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
                AndroidUiDispatcher::class.java.getDeclaredField(posted).apply { isAccessible = true }.setBoolean(main, false)
        }
    }

    /** Runs what is due on the main looper (an endless animation, e.g. an indeterminate progress, would never end). */
    fun idle() {
        Snapshot.sendApplyNotifications() // what Compose's global snapshot manager does, on the first test's dispatcher
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun root(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun ownedHere(context: Context): Boolean =
        generateSequence(context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }

    /** The activity's window, then its dialogs on screen (a Compose Dialog has its own window). */
    private fun all(merged: Boolean): List<SemanticsNode> =
        (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing && ownedHere(it.context) }.map { it.window!!.decorView })
            .mapNotNull { root(it) }.flatMap { nodes(if (merged) it.semanticsOwner.rootSemanticsNode else it.semanticsOwner.unmergedRootSemanticsNode) }

    /** The texts on screen, in composition order. */
    fun texts(): List<String> = all(false).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    /** The content descriptions on screen (icons), in composition order. */
    fun descriptions(): List<String> = all(false).flatMap { n -> n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList() }

    /** Long-clicks the element whose merged content descriptions include [label]. */
    fun longClick(label: String) {
        all(true).first { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true &&
            n.config.getOrNull(SemanticsActions.OnLongClick) != null }.config[SemanticsActions.OnLongClick].action!!.invoke()
        idle()
    }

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

    /** Types [text] into the text field labelled [label]. */
    fun type(label: String, text: String) {
        val node = all(true).first { n -> n.config.getOrNull(SemanticsActions.SetText) != null &&
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
        node.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        idle()
    }
}
