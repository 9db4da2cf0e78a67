package unnamed

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import se.valredex.trove.photos.MainActivity

/**
 * Test helper: the app as the phone starts it (launcher intent, the manifest's App, MainActivity), used as a person
 * would: read the texts on screen (the window, its dialogs and popups), wait for one, click, long-click and type.
 */
class AppDriver(val activity: MainActivity = launch().setup().get()) {
    companion object {
        /** Starts MainActivity from the launcher, or from [intent] (a notification's, say). */
        fun launch(intent: Intent? = null) = CoreKit.app.let { app ->
            // The view-model factory is a process-wide singleton that keeps the first Application; each test has its own.
            ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory::class.java, "_instance", null)
            ComposeHost.closeAll() // and Compose's UI dispatcher posts afresh on this test's looper
            Robolectric.buildActivity(MainActivity::class.java,
                intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        /** The media access the access screen asks for, given as the phone's permission dialog would. */
        fun grantMedia() = shadowOf(CoreKit.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    val state get() = activity.viewModel.value as PhotosScreenState
    val navigator get() = state.navigator
    fun screens() = state.screens.toList()

    private fun roots(): List<SemanticsNode> {
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val views = listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView } +
            ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").filter { it.javaClass.simpleName == "PopupLayout" && it.context === activity }
        // Robolectric draws no frame: a pending measure (a lazy list's new items) is done as a frame would.
        return views.mapNotNull { root(it)?.run { measureAndLayoutForTest(); semanticsOwner.rootSemanticsNode } }
    }

    private fun all(): List<SemanticsNode> {
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        return roots().flatMap { nodes(it) }
    }

    private fun labels(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
        (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    /** The texts and icon descriptions on screen, in order. */
    fun texts(): List<String> = all().flatMap { labels(it) }

    /** Lets the app run; a state written outside composition is handed on as Compose's snapshot manager does (its own may sit on an earlier test's dispatcher). */
    fun settle() {
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        StartApp.settle()
    }

    /** Waits (letting the app's work and the clock run) until a text on screen contains [part]; the texts then. */
    fun waitFor(part: String): List<String> {
        repeat(40) {
            val texts = texts()
            if (texts.any { part in it }) return texts
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            settle()
        }
        throw AssertionError("no \"$part\" in ${texts()}")
    }

    private fun node(label: String, action: androidx.compose.ui.semantics.SemanticsPropertyKey<*>) =
        all().lastOrNull { label in labels(it) && it.config.getOrNull(action) != null } ?: throw AssertionError("no \"$label\" to act on in ${texts()}")

    /** Clicks the element (the last on screen, a dialog's over the window's) whose text or description is [label]. */
    fun click(label: String) {
        node(label, SemanticsActions.OnClick).config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    fun longClick(label: String) {
        node(label, SemanticsActions.OnLongClick).config[SemanticsActions.OnLongClick].action!!.invoke()
        settle()
    }

    /** The bounds in the window of the (largest) element whose text or description is [label]. */
    fun bounds(label: String) = all().filter { label in labels(it) }.maxBy { it.size.width * it.size.height }.boundsInWindow

    /** Drags a finger across the element [label], from (fx, fy) to (tx, ty), as fractions of its bounds. */
    fun drag(label: String, fx: Float, fy: Float, tx: Float, ty: Float) {
        val b = bounds(label)
        val start = android.os.SystemClock.uptimeMillis()
        fun touch(step: Int, action: Int, x: Float, y: Float) {
            val event = android.view.MotionEvent.obtain(start, start + step * 16L, action, b.left + b.width * x, b.top + b.height * y, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
            settle()
        }
        touch(0, android.view.MotionEvent.ACTION_DOWN, fx, fy)
        for (i in 1..10) touch(i, android.view.MotionEvent.ACTION_MOVE, fx + (tx - fx) * i / 10, fy + (ty - fy) * i / 10)
        touch(11, android.view.MotionEvent.ACTION_UP, tx, ty)
    }

    /** Types into the text field labelled [label] (any field when null). */
    fun type(text: String, label: String? = null) {
        all().first { n -> n.config.getOrNull(SemanticsActions.SetText) != null && (label == null || label in labels(n)) }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }
}
