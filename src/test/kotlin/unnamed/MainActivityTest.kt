/*
 * Starts the app through AppDriver as a launcher would and walks it through its first screens
 * under Robolectric. The first test watches the screen stack through a snapshot apply observer,
 * then grants media access and signs in to a temporary server, starting a new driver after each
 * step. The other tests sign in first and reach Photos. They then check the About update check
 * against a JSON file written into the server's folder, the Options pages, and sign-in by device
 * login approved over HTTP.
 */
package unnamed

import androidx.compose.runtime.snapshots.Snapshot
import java.nio.file.Files
import okhttp3.Credentials as Basic
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app as a phone starts it (launcher intent, App, MainActivity): start, sign-in, update check, About, Options and Info. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val folder = TemporaryFolder()

    @Test fun startShowsLaunchThenAccessSetupOrPhotos() {
        CoreKit.workManager()
        // Takes the activity through create, start, post-create and resume but not yet visible, so
        // the observer below is in place before it is shown.
        val controller = AppDriver.launch().create().start().postCreate(null).resume()
        val first = controller.get()
        val state = first.viewModel.value as PhotosScreenState
        val seen = ArrayList<List<Destination>>()
        // Records a copy of the screen list whenever an applied snapshot changes it; distinct()
        // then drops repeats, which leaves Launch and then Access while media access is missing.
        val observer = Snapshot.registerApplyObserver { changed, _ -> if (state.screens in changed) seen.add(state.screens.toList()) }
        controller.visible()
        AppDriver(first).waitFor("Photos and videos")
        observer.dispose()
        assertEquals(listOf(listOf(LaunchDestination), listOf(AccessDestination)), seen.distinct())

        AppDriver.grantMedia()
        // A new driver after the grant starts the app again; with media access but no account, it
        // opens on the setup screen.
        val second = AppDriver()
        second.waitFor("Sign in to Trove")
        assertEquals(listOf(InitialSetupDestination), second.screens())

        CoreKit.signIn(CoreKit.server(folder.root.toPath()))
        val third = AppDriver()
        // Once signed in, the app lands on Photos with its Explore, Photos and Albums texts.
        assertTrue(third.waitFor("Explore").containsAll(listOf("Photos", "Albums")))
        assertEquals(listOf(PhotosDestination), third.screens())
    }

    @Test fun aboutChecksTheServerForANewerApp() {
        val root = folder.root.toPath()
        CoreKit.workManager()
        AppDriver.grantMedia()
        CoreKit.signIn(CoreKit.server(root))
        val app = AppDriver()
        app.waitFor("Explore")
        app.navigator.push(AboutDestination)
        app.waitFor("This is the latest version")
        // An android.json with version_code 99 under the server folder's .trove/apps offers a
        // newer version.
        Files.createDirectories(root.resolve(".trove/apps"))
        Files.writeString(root.resolve(".trove/apps/android.json"), """{"version_code": 99, "version_name": "2.0", "url": "http://localhost/app.apk"}""")
        app.click("Back")
        // Leaving and reopening About runs the check again, which now finds version 2.0 and offers
        // Download.
        app.navigator.push(AboutDestination)
        assertTrue(app.waitFor("Version 2.0 is available").contains("Download"))
    }

    @Test fun optionsOpenInfoAboutAndAccount() {
        CoreKit.workManager()
        AppDriver.grantMedia()
        CoreKit.signIn(CoreKit.server(folder.root.toPath()))
        val app = AppDriver()
        app.waitFor("Explore")
        app.navigator.push(OptionsDestination)
        app.waitFor("Options")
        app.click("Info")
        assertTrue(app.waitFor("items on the phone").contains("Everything is backed up"))
        app.click("Back")
        app.click("About")
        app.waitFor("Backs up this phone's photos")
        app.click("Back")
        app.click("Account")
        assertTrue(app.waitFor("ann on http://localhost:").contains("Sign out"))
        app.click("Back")
        // Each Back returned to Options, so after the three pages the stack holds only Photos and
        // Options.
        assertEquals(listOf(PhotosDestination, OptionsDestination), app.screens())
    }

    @Test fun setupSignsInByDeviceLogin() {
        CoreKit.workManager()
        AndroidKeyStoreStandIn.install()
        AppDriver.grantMedia()
        val server = CoreKit.server(folder.root.toPath())
        val url = "http://localhost:" + server.port()
        val app = AppDriver()
        app.waitFor("Sign in to Trove")
        app.type(url)
        app.click("Sign in")
        val texts = app.waitFor("Waiting for the approval")
        // The code is the text shown right after its label.
        val code = texts[texts.indexOf("Approve this phone in Trove with the code") + 1]
        // Approves the code as the account ann through the server's device-login endpoint, which
        // must answer 204.
        val approve = Request.Builder().url("$url/api/device-login/approve").header("Authorization", Basic.basic("ann", "pw"))
            .post("""{"code": "$code"}""".toRequestBody()).build()
        assertEquals(204, OkHttpClient().newCall(approve).execute().use { it.code })
        app.waitFor("Explore")
        // Approval completes sign-in: the session holds a WebDavClient for ann, setup is marked
        // done and an app password is saved in the account preferences.
        val client = CoreKit.app.sessionState.value as WebDavClient
        assertEquals("ann", client.config.username)
        assertTrue(CoreKit.app.getSettings().isSetupDone())
        assertNotNull(CoreKit.app.getSharedPreferences("account", 0).getString("app_password", null))
        server.stop()
    }
}
