/*
 * Composes each piece in a Robolectric activity, idles the main looper and checks what reaches the
 * screen. Texts are read through the semantics tree, draw bounds through a drawable that records
 * them, and a size through onSizeChanged. After a state write, the test sends the snapshot apply
 * notifications itself before idling, so the recomposition gets scheduled.
 */
package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MediaHelper's composable pieces (DecorationBox over Container run through ContentRenderer, DrawableCanvas) on a screen. */
@RunWith(RobolectricTestRunner::class)
class ComposablePiecesTest {
    /**
     * Collects texts depth-first. At a Compose root it walks the semantics tree in child order;
     * otherwise it recurses into a ViewGroup's children, and any other view gives nothing.
     */
    private fun texts(view: View): List<String> {
        if (view is RootForTest) {
            val out = ArrayList<String>()
            fun walk(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
                node.children.forEach(::walk)
            }
            // The unmerged tree keeps each Text node's text separate instead of folding it into a
            // parent.
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
            return out
        }
        return if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
    }

    @Test
    fun decorationBoxShowsLabelAndThePlaceholderOnlyWhileEmpty() {
        val value = mutableStateOf("")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val colors = TextFieldDefaults.colors()
            val source = remember { MutableInteractionSource() }
            // The inner text field shows the current value, so while that value is empty it adds
            // an empty string last.
            MediaHelper.KIND_0.DecorationBox(value.value, { Text(value.value) }, true, true, MediaHelper.TRANSFORMATION_2, source,
                { Text("Name") }, { Text("e.g. Summer") }, null, colors, PaddingValues(4.dp)) {
                // The container through its restart lambda, as a recomposition runs it.
                ContentRenderer(MediaHelper.KIND_0, true, source, Modifier.size(100.dp, 40.dp), RectangleShape, colors, 2f, 1f, 0, 0)
                    .invoke(currentComposer, 0)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Name", "e.g. Summer", ""), texts(activity.window.decorView))
        value.value = "Trip"
        // The apply notification lets the recomposer see the write to value; the idle that follows
        // runs the recomposition.
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idle()
        // Once there is a value, the placeholder is gone and the inner field shows Trip.
        assertEquals(listOf("Name", "Trip"), texts(activity.window.decorView))
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun drawableCanvasDrawsTheDrawableOverItsWholeSize() {
        val drawn = ArrayList<android.graphics.Rect>()
        val drawable = object : android.graphics.drawable.ColorDrawable(android.graphics.Color.RED) {
            // Records the bounds on every draw; the last entry holds the bounds used by the final
            // draw.
            override fun draw(canvas: android.graphics.Canvas) { drawn += android.graphics.Rect(bounds); super.draw(canvas) }
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            androidx.compose.foundation.layout.Box(Modifier.size(50.dp, 20.dp)) { MediaHelper.KIND_0.DrawableCanvas(drawable) }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        // Drawing the decor view into a bitmap of its own size runs the Compose draw pass down to
        // the drawable.
        root.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)))
        val density = activity.resources.displayMetrics.density
        // The bounds span the Box's 50x20 dp in pixels, e.g. 100x40 at density 2.
        assertEquals(android.graphics.Rect(0, 0, (50 * density).toInt(), (20 * density).toInt()), drawn.last())
    }

    @Test
    fun shiftedInvokerRunsTheTintedMenuIcon() {
        var size = androidx.compose.ui.unit.IntSize.Zero
        val host = ComposeHost {
            androidx.compose.foundation.layout.Box(Modifier.onSizeChanged { size = it }) {
                // The invoker is called as a composable with the current composer; the Box around
                // it reports its measured size.
                ShiftedInvoker(se.valredex.trove.photos.R.drawable.ic_status, Color.Red.value.toLong(), 4, 0).invoke(currentComposer, 0)
            }
        }
        // The expected side is 24 dp in pixels, truncated by toInt; at density 1.5 that is 36.
        val side = (24 * host.activity.resources.displayMetrics.density).toInt()
        assertEquals(androidx.compose.ui.unit.IntSize(side, side), size)
    }
}
