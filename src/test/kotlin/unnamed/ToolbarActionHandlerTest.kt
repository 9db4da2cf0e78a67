/*
 * Composes ToolbarActionHandler slots by numeric id in one column and checks what each leaves on
 * screen: visible text for some ids, a content description for icon ids, and nothing for the rest.
 * Each test builds its own host through show and reads its texts or descriptions. Composing some
 * icon slots also fills IconViews fields, which later compositions reuse.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The toolbar and dialog slots, each id composed as the screens pass it.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class ToolbarActionHandlerTest {
    /**
     * Closes every host that show opened, after each test.
     */
    @After fun close() = ComposeHost.closeAll()

    @Suppress("UNCHECKED_CAST")
    private fun show(vararg ids: Int) = ComposeHost {
        // Each id is narrowed with toByte, so 200 would become -56. The slot is then invoked as a
        // composable, which is why the cast is unchecked.
        Column { for (id in ids) (ToolbarActionHandler(id.toByte()) as (@Composable () -> Unit))() }
    }

    @Test fun textSlotsShowTheirTexts() {
        assertEquals(listOf("Delete album", "Trash", "Photos library"), show(0, 22, 25).texts())
    }

    @Test fun iconSlotsCarryTheirDescriptions() {
        val host = show(3, 15, 16, 24, 23)
        assertEquals(listOf("Close", "Share", "Save to phone", "Delete for good", "Back"), host.descriptions())
        assertEquals(emptyList<String>(), host.texts())
    }

    @Test fun builtIconsAreBuiltOnceAndCached() {
        // Id 13 adds no description, yet its composition still leaves IconViews.search set.
        assertEquals(listOf("Rotate left", "Rotate right"), show(7, 8, 13).descriptions())
        val left = IconViews.rotateLeft!!
        assertEquals("AutoMirrored.Outlined.RotateLeft", left.name)
        assertEquals(true, left.autoMirror)
        assertEquals("AutoMirrored.Outlined.RotateRight", IconViews.rotateRight!!.name)
        assertEquals("Outlined.Search", IconViews.search!!.name)
        show(7)
        // A second composition of id 7 reuses the cached icon instead of building a new one.
        assertSame(left, IconViews.rotateLeft)
    }

    @Test fun emptyAndUndescribedSlotsShowNoTextOrDescription() {
        val host = show(1, 2, 10, 28, 99)
        assertEquals(emptyList<String>(), host.texts())
        assertEquals(emptyList<String>(), host.descriptions())
    }
}
