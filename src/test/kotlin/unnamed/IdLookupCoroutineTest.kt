/*
 * Checks that lookupId passes the session on unchanged and turns the params' id into an equal
 * LookupRequest before calling handle.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class IdLookupCoroutineTest {
    @Test
    fun lookupIdHandsTheParamsIdOnAsARequest() = runBlocking {
        val seen = mutableListOf<Any>()
        val handler = object : LookupHandler {
            override suspend fun handle(session: Session, request: LookupRequest) {
                seen += session
                seen += request
            }
        }
        val session = Session()
        handler.lookupId(session, LookupParams("42"))
        assertSame(session, seen[0])
        assertEquals(LookupRequest("42"), seen[1])
    }
}
