/*
 * Runs MediaSaveCoroutine twice against a removal lambda that answers only for a 30-day cutoff.
 * When it reports 3 items and 2,000,000 bytes, one message is posted. When the lambda returns null
 * for 7 days, no second message appears and the low-storage reminder is snoozed instead.
 */
package unnamed

import android.content.SharedPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Free up space: the result message, or the snooze when nothing was removed.
@RunWith(RobolectricTestRunner::class)
class MediaSaveCoroutineTest {
    private val app = CoreKit.app

    @Test fun freeingSpaceReportsWhatWentOrSnoozesTheReminder() = runBlocking {
        val shown = ArrayList<String>()
        MediaSaveCoroutine({ days -> if (days == 30) 3 to 2_000_000L else null }, 30, app, StorageInfo(1000, 10_000), MessageSink { shown += it }).invoke(this)
        assertEquals(1, shown.size)
        assertTrue(shown[0], shown[0].startsWith("Removed 3 items from this phone (2"))
        val before = System.currentTimeMillis()
        MediaSaveCoroutine({ null }, 7, app, StorageInfo(1000, 10_000), MessageSink { shown += it }).invoke(this)
        val prefs = app.getSettings().delegate as SharedPreferences
        // 259,200,000 ms is three days of 86,400,000 ms, counted from a time taken before the
        // call.
        assertTrue(prefs.getLong("low_storage_snoozed_until", 0) >= before + 259_200_000L)
        // The stored figure is the first StorageInfo value, 1000.
        assertEquals(1000, prefs.getLong("low_storage_free_at_snooze", 0))
        assertEquals(1, shown.size)
    }
}
