/*
 * Fetches the settings on Dispatchers.IO through the app's client and copies them into the given
 * holders. A failure sets only error, and a missing client returns at once.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import se.valredex.trove.photos.App

/** Loads the library settings into the given states; a failure is reported through [error]. */
suspend fun App.loadLibrarySettings(
    settings: MutableState<MediaSettings?>,
    folders: MutableState<List<String>>,
    shared: MutableState<Boolean?>,
    uploadRoot: MutableState<List<String>>,
    uploadTemplate: MutableState<String>,
    error: MutableState<String?>,
) {
    val client = this.sessionState.value as WebDavClient? ?: return
    runCatching {
        withContext(Dispatchers.IO) { client.fetchSettings() }
    }.onSuccess { s ->
        settings.value = s
        folders.value = s.roots
        shared.value = s.shared
        // Split the library path into the fixed folders before the first placeholder and the template that follows.
        val segments = s.upload.trim('/').split('/')
        // For example, "/Photos/Lib/{year}/{month}/" gives the root [Photos, Lib] and the template
        // "/{year}/{month}".
        val root = segments.takeWhile { !it.contains('{') }
        val template = segments.drop(root.size)
        uploadRoot.value = listOf(*root.toTypedArray())
        // When there is no placeholder, the whole path becomes the root and the template is empty.
        uploadTemplate.value = if (template.isEmpty()) "" else "/" + template.joinToString("/")
    }.onFailure { error.value = "Couldn't load the library settings: ${it.message}" }
}
