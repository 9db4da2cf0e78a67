/*
 * Composes BackupSettingsContent in a scrolling Column through ComposeHost, clicks its rows, and
 * checks what lands in the settings' SharedPreferences. The callbacks count reschedules and record
 * which screen was asked to open. Mutable states for the offer, threshold, keep days, account and
 * sign-in request let the test read what the screen writes, and change what it shows.
 */
package unnamed

import android.content.SharedPreferences
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The backup settings screen, composed with the app's settings store.
@RunWith(RobolectricTestRunner::class)
class BackupSettingsContentTest {
    private val app = CoreKit.app
    /**
     * The settings' delegate is read as SharedPreferences, so the test can check the raw keys.
     */
    private val prefs get() = app.getSettings().delegate as SharedPreferences
    private var rescheduled = 0
    private val offer = mutableStateOf(false)
    private val threshold = mutableIntStateOf(10)
    /**
     * Starts at 30; the "3 months" chip must write 90.
     */
    private val keep = mutableIntStateOf(30)
    private val account = mutableStateOf<Any?>(null)
    private val signIn = mutableStateOf(false)
    private var opened = ""

    /**
     * Closes every host so no composition outlives its test.
     */
    @After fun close() = ComposeHost.closeAll()

    @Suppress("UNCHECKED_CAST")
    private fun show(): ComposeHost {
        val content = BackupSettingsContent(app.getSettings(), { rescheduled++ }, { opened = "folders" }, { opened = "library" },
            mutableStateOf(false), mutableStateOf(false), mutableStateOf(false), mutableStateOf(false), keep, offer, threshold,
            account, signIn) as (@Composable () -> Unit)
        return ComposeHost { Column(Modifier.verticalScroll(rememberScrollState())) { content() } }
    }

    @Test fun showsTheSettingsAndWritesWhatIsChanged() {
        prefs.edit().putString("upload_pattern", "/Camera/{year}").apply()
        val host = show()
        val texts = host.texts()
        assertTrue(texts.containsAll(listOf("Backup", "Pause backup", "Back up photos over mobile data", "Only while charging",
            "Phone folders", "Uploads go to /Camera/{year}; library folders", "Free up space", "Not signed in", "Sign in", "App")))
        // With the low-storage offer off, the threshold prompt is not shown.
        assertTrue("Low means less than this much free:" !in texts)
        host.click("Back up photos over mobile data")
        assertTrue(prefs.getBoolean("photos_mobile", false))
        // Turning on mobile data must reschedule the backup exactly once.
        assertEquals(1, rescheduled)
        host.click("3 months")
        assertEquals(90, prefs.getInt("keep_days", 0))
        host.click("Offer when storage is low")
        // The switch writes the preference and also sets the shared offer state.
        assertTrue(prefs.getBoolean("low_storage_reminder", false) && offer.value)
        host.click("Phone folders")
        assertEquals("folders", opened)
        host.click("Sign in")
        assertTrue(signIn.value)
        // signed in, with the low-storage offer on: the account line and the threshold chips
        account.value = WebDavClient(Credentials("http://localhost:8080/trove", "ann", "pw"), OkHttpClient())
        // The screen is composed afresh after the account is set, so the new host shows the
        // signed-in line and the threshold chips.
        val again = show()
        assertTrue("ann on http://localhost:8080/trove" in again.texts())
        again.click("15%")
        assertEquals(15, prefs.getInt("low_storage_percent", 0))
    }
}
