/*
 * Builds a LookupRequest from params.id and passes it to handle.
 */
package unnamed

suspend fun LookupHandler.lookupId(session: Session, params: LookupParams) {
    handle(session, LookupRequest(params.id))
}
