// Stands in for the unidentified handler, session and request types that IdLookupCoroutine.kt's lookupId passes on: a
// handler takes a session and a request for one id.
package unnamed

interface LookupHandler {
    suspend fun handle(session: Session, request: LookupRequest)
}

class Session

class LookupParams(val id: String)

data class LookupRequest(val id: String)
