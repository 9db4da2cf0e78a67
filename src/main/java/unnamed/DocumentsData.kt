/*
 * How the documents provider reads Trove (through MediaScanCoroutine kinds 8 and 9): MediaLoader lists a folder's
 * entries (MediaQuery = the folder's path), Repositories fetches one entry (DocumentKey = its path); both use the
 * signed-in session and give nothing without one.
 */
package unnamed

import se.valredex.trove.photos.App

class MediaQuery(@JvmField val path: String)

class DocumentKey(@JvmField val path: String)

class MediaLoader private constructor() {
    companion object {
        @JvmField val shared = MediaLoader()
    }

    @Suppress("UNCHECKED_CAST")
    fun load(app: App, query: MediaQuery): List<DavEntry>? {
        val client = app.sessionState.value as WebDavClient? ?: return null
        return CloudApiCall(client, query.path, null, 3.toByte()).invokeSuspend(Unit) as List<DavEntry>?
    }
}

class Repositories private constructor(private val app: App) {
    companion object {
        @JvmStatic fun forApp(app: App) = Repositories(app)
    }

    fun fetch(key: DocumentKey): DavEntry? {
        val client = app.sessionState.value as WebDavClient? ?: return null
        return CloudApiCall(client, key.path, null, 6.toByte()).invokeSuspend(Unit) as DavEntry?
    }
}
