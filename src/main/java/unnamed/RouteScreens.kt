/*
 * What MainActivity and PhotoRouteContent call that rests on the other screens of the start (ContentLambda's access
 * prompt, the photos grid, the browser screens, the viewer's info column, TaskContinuation's device-login poll and
 * the photo actions): the activity's root content, the launch, access and setup screens, the media-info screen, the
 * home tabs' bodies and the callbacks of the photos screen.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONObject
import se.valredex.trove.photos.App
import se.valredex.trove.photos.MainActivity
import java.security.SecureRandom

/** A composable body as the Function2 (composer, changed) that ComposableLambdaImpl and rememberComposableLambda call. */
@Suppress("UNCHECKED_CAST")
private fun body(content: @Composable () -> Unit): (Composer, Int) -> Unit = (content as Any) as (Composer, Int) -> Unit

/** The activity's content (MainActivity's setContent): the theme, the intent it was started with, the shown screen. */
class ActivityContent(private val activity: MainActivity, private val kind: Byte) : (Composer, Int) -> Unit {
    private val content = body { RootContent(activity) }
    override fun invoke(composer: Composer, changed: Int) = content(composer, changed)
}

@Composable
private fun RootContent(activity: MainActivity) {
    val state = activity.viewModel.value as PhotosScreenState
    val app = activity.application as App
    val navigator = state.navigator
    val actions = remember(activity) { AppActions(activity) }
    // The launch or new intent MainActivity posted, handled once: the start, or a photo or video opened from another
    // app, shown alone over wherever the app is.
    val event = state.intentEvent.value
    remember(event) {
        if (event != null && !event.handled) {
            event.handled = true
            if (state.screens.isEmpty()) navigator.reset(LaunchDestination)
            val uri = event.intent.data
            if (event.intent.action == Intent.ACTION_VIEW && uri != null) navigator.push(UriDestination(uri, event.intent.type))
            if (event.intent.getBooleanExtra("se.app_dev.trove.photos.LOW_STORAGE", false)) state.freeUpOffer.value = true
        }
    }
    val loading = state.items.collectAsState()
    MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
        Surface(Modifier.fillMaxSize()) {
            val destination = state.screens.lastOrNull() ?: LaunchDestination
            BackHandler(state.screens.size > 1) { navigator.pop() }
            key(destination) {
                when (destination) {
                    FoldersDestination -> SettingsScreens.foldersScreen(app) { navigator.pop() }
                    LibraryDestination -> SettingsScreens.libraryScreen(app) { navigator.pop() }
                    TrashDestination -> ActionScreens.trashScreen(state) { navigator.pop() }
                    is EditorDestination -> loading.value.find { (it as MediaItem).id == destination.itemId }?.let {
                        ActionScreens.editorScreen(state, it as MediaItem) { navigator.pop() }
                    }
                    else -> PhotoRouteContent(destination, navigator, actions, app, activity, state, false, activity, loading)
                        .invoke(currentComposer, 0)
                }
            }
        }
    }
}

object SetupScreens {
    /** The app's name while the start is decided; then onReady. */
    @JvmStatic @Composable
    fun launchScreen(onReady: () -> Unit) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("Trove Photos", style = MaterialTheme.typography.headlineMedium)
        }
        LaunchedEffect(Unit) { onReady() }
    }

    /** Asks for photo and video access (the prompt is ContentLambda kind 0); onGranted once all of it is given. */
    @JvmStatic @Composable
    fun accessScreen(onGranted: () -> Unit) {
        val context = LocalContext.current
        // Every answer counts as a change, so the prompt shows the latest one (a partial grant after a refusal).
        val requested = remember { mutableStateOf(false, neverEqualPolicy()) }
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            requested.value = true
            if (AppActions.hasMediaAccess(context)) onGranted()
        }
        // ContentState (with the grid's access parts) holds the request the prompt's button launches.
        val contentState = remember(launcher) { ContentState(launcher) }
        // Access given in the system settings counts when the app comes back.
        LifecycleResumeEffect(Unit) {
            if (AppActions.hasMediaAccess(context)) onGranted()
            onPauseOrDispose {}
        }
        val prompt = remember(context, contentState) { ContentLambda(context, contentState, requested, 0.toByte()) }
        Column(Modifier.fillMaxSize().safeDrawingPadding().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text("Photos and videos", style = MaterialTheme.typography.headlineSmall)
            Text("To back up this phone's photos and videos and show them beside what is in Trove, the app needs access to all of them.")
            prompt.invoke(currentComposer, 0)
        }
    }

    /**
     * Sign-in by device login: a code shown here is approved in Trove while the app polls for it; then the account
     * is saved (App.saveCredentials) and onDone runs. Signed in already, the first setup only needs confirming.
     * Later (not initial) it is the backup settings, whose account button signs out, or shows the sign-in.
     */
    @JvmStatic @Composable
    fun setupScreen(state: PhotosScreenState, initial: Boolean, onBack: () -> Unit, onDone: () -> Unit) {
        val app = state.getApplication<App>()
        val account = app.sessionState.collectAsState()
        val client = account.value as WebDavClient?
        val signing = remember { mutableStateOf(false) }
        var server by rememberSaveable { mutableStateOf(client?.config?.server ?: "https://") }
        var code by remember { mutableStateOf<String?>(null) }
        var message by remember { mutableStateOf<String?>(null) }
        code?.let { pending ->
            LaunchedEffect(pending) {
                message = signIn(app, server.trim().trimEnd('/'), pending)
                code = null
                if (message == null) { signing.value = false; onDone() }
            }
        }
        val form: @Composable () -> Unit = {
            val pending = code
            if (pending == null) {
                OutlinedTextField(server, { server = it }, Modifier.fillMaxWidth(), label = { Text("Trove server") }, singleLine = true)
                Button(onClick = { message = null; code = newCode() }, modifier = Modifier.fillMaxWidth()) {
                    Text(if (client == null) "Sign in" else "Sign in again")
                }
            } else {
                Text("Approve this phone in Trove with the code")
                Text(pending, style = MaterialTheme.typography.headlineMedium)
                Text("Waiting for the approval…")
                TextButton(onClick = { code = null }) { Text("Cancel") }
            }
            message?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        }
        Page(if (initial) "Sign in to Trove" else "Account", onBack) {
            if (initial) {
                if (client != null) {
                    Text("Signed in to ${client.baseUrl} as ${client.config.username}")
                    Button(onClick = onDone, modifier = Modifier.fillMaxWidth()) { Text("Continue") }
                }
                form()
            } else Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                SettingsScreens.backupSettings(state, account, signing) { state.navigator.reset(AppActions.startDestination(app, app)) }
                if (client == null && (signing.value || code != null)) form()
            }
        }
    }

    /** The photo actions (PhotoActionHandler) for a screen, with the system dialogs they start. */
    @JvmStatic @Composable
    fun rememberMediaOperations(state: PhotosScreenState, context: Context): PhotoActionHandler =
        LayoutHelpers.rememberActionHandler(state, context) // one executor per activity: its registry key is shared
}

private fun newCode(): String {
    val letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
    val random = SecureRandom()
    return (1..8).map { letters[random.nextInt(letters.length)] }.joinToString("")
}

/** Polls until the code is approved (null: signed in) or refused (the message to show). */
private suspend fun signIn(app: App, server: String, code: String): String? {
    val source = PollSource(server, app.sessionProvider.value as OkHttpClient)
    val json = JSONObject().put("code", code).toString()
    while (true) {
        @Suppress("UNCHECKED_CAST")
        val poll = TaskContinuation(source, json, null, 3.toByte()) as suspend CoroutineScope.() -> Any?
        // The poll's answer: the HTTP status and the body, or null when the server can't be reached.
        val reply = try {
            withContext(Dispatchers.IO, poll) as Pair<*, *>?
        } catch (e: IllegalArgumentException) { // OkHttp's url(): empty or malformed
            return "Not a server address: $server"
        } ?: return "Can't reach $server"
        val text = reply.second as String
        when (reply.first as Int) {
            200 -> {
                val account = JSONObject(text)
                withContext(Dispatchers.IO) {
                    app.saveCredentials(Credentials(server, account.getString("username"), account.getString("app_password")))
                }
                return null
            }
            202 -> delay(2000)
            else -> return runCatching { JSONObject(text).getString("error") }.getOrNull() ?: "The server answered HTTP ${reply.first}"
        }
    }
}

object CursorUtils {
    /** The media-info screen: the viewer's info column (MediaScreens.mediaInfo) with a way back and to the editor. */
    @JvmStatic @Composable
    fun detailsScreen(state: PhotosScreenState, item: MediaItem, onBack: () -> Unit, onEdit: () -> Unit) {
        Column(Modifier.fillMaxSize().background(Color.Black).safeDrawingPadding()) {
            TextButton(onClick = onBack) { Text("Back", color = Color.White) }
            MediaScreens.mediaInfo(item, currentComposer, 0)
            TextButton(onClick = onEdit) { Text("Edit", color = Color.White) }
        }
    }
}

/** The Photos tab: the photos screen without its own bottom bar, opening items in the viewer; it loads the albums and favourites on opening and after a sign-in. */
class PhotosTabContent(
    private val state: PhotosScreenState, private val loading: State<*>, private val navigator: Navigator,
    private val operations: PhotoActionHandler, private val activity: ComponentActivity,
) : (Composer, Int) -> Unit {
    private val content = body {
        val session by state.getApplication<App>().sessionState.collectAsState()
        LaunchedEffect(session) { state.viewModelScope.launch { loadViewOptions(state) } } // not ended by opening an item at once
        val onOpen = remember(navigator) { DestinationHandler(PhotosDestination, navigator, 0.toByte()) }
        val onAction = remember(operations, activity) { MediaActionHandler(operations, activity, 0.toByte()) }
        val onSettings = remember(navigator) { { navigator.push(OptionsDestination) } }
        val onAccount = remember(navigator) { { navigator.push(SetupDestination) } }
        val onFolders = remember(navigator) { { navigator.push(BrowseDestination) } }
        PhotoComposablesKt.photosScreen(state, false, onOpen, onAction, onSettings, onAccount, onFolders, null, currentComposer, 0, 128)
    }

    override fun invoke(composer: Composer, changed: Int) = content(composer, changed)
}

/** The Albums (0) and Explore (1) tabs. */
class TabContent(private val state: PhotosScreenState, private val navigator: Navigator, private val kind: Byte) : (Composer, Int) -> Unit {
    private val content = body {
        if (kind.toInt() == 0) {
            // The albums screen (its own load; tap-to-add for the grid's selection); back is the Photos tab.
            val onBack = remember(navigator) { { navigator.replace(PhotosDestination) } }
            PhotoBrowserComposables.showMainScreen(state, onBack, currentComposer, 0)
        } else {
            val onCollection = remember(navigator) { NavigatorRunner(navigator, 0.toByte()) }
            val onBrowse = remember(navigator) { { navigator.push(BrowseDestination) } }
            val onSearch = remember(navigator) { { navigator.push(SearchDestination) } }
            PhotoBrowserComposables.showGroupedSections(state, onCollection, onBrowse, onSearch, body {}, currentComposer, 0)
        }
    }

    override fun invoke(composer: Composer, changed: Int) = content(composer, changed)
}

/** The grouped photos screen's callbacks that capture nothing (R8 kinds 22, 18 to 20): the screen keeps to itself. */
class StatelessHandler(private val kind: Byte) : (Any?) -> Unit {
    override fun invoke(item: Any?) {}
}

class StatelessCallback(private val kind: Byte) : () -> Unit {
    override fun invoke() {}
}

/** The photos screen's action on the chosen items (kind 0): sharing them (PhotoActionHandler.launchAction). */
class MediaActionHandler(private val operations: PhotoActionHandler, private val activity: ComponentActivity, private val kind: Byte) :
    (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(items: Any?) = operations.launchAction(if (items is MediaItem) listOf(items) else items as List<MediaItem>)
}

/** The media-info screen's edit button (kind 0): SwitchTask's routing, the in-app editor for JPEG, PNG and WebP. */
class MediaItemCallback(private val operations: PhotoActionHandler, private val item: MediaItem, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        val onOpen = { opened: Any? -> operations.state.navigator.push(EditorDestination((opened as MediaItem).id)) }
        SwitchTask(onOpen, item, operations, 19.toByte()).invoke()
    }
}
