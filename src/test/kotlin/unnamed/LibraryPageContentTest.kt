/*
 * Renders LibraryPageContent sections inside a LazyColumn item. The kind byte picks the section,
 * the two states feed it, and the test checks the texts each section shows.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The photos library page's sections.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class LibraryPageContentTest {
    @After fun close() = ComposeHost.closeAll()

    @Suppress("UNCHECKED_CAST")
    private fun show(kind: Int, first: Any?, second: Any?): ComposeHost {
        // The content is a LazyItemScope lambda, so it is cast to that type and hosted as a
        // LazyColumn item, which supplies the scope.
        val content = LibraryPageContent(mutableStateOf(first), mutableStateOf(second), kind.toByte()) as (@Composable LazyItemScope.() -> Unit)
        return ComposeHost { LazyColumn { item(content = content) } }
    }

    @Test fun headerShowsTheSubtitleAndAnEmptyNote() {
        // With a subtitle and an empty list, the header adds the subtitle and an Empty note; with
        // no subtitle and a non-empty list, only the title remains.
        assertEquals(listOf("In Trove", "/Photos", "Empty"), show(0, "/Photos", emptyList<String>()).texts())
        assertEquals(listOf("In Trove"), show(0, null, listOf("a")).texts())
    }

    @Test fun foldersSectionExplainsAndHeads() {
        // (with neither settings nor an error it also shows an endless progress indicator, which the host cannot idle)
        val texts = show(1, MediaSettings(listOf("/Photos"), true, "/{year}"), null).texts()
        assertEquals(listOf("What Photos shows, here and in Trove's web Photos view. Stored in your Trove, so all your devices agree.",
            "Library folders"), texts)
    }
}
