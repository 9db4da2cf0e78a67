/*
 * A resumable upload in progress for one phone item (a row of the upload_session table): the
 * server's session id, the hash of the bytes being sent, and the target path.
 */
package unnamed;

public final class UploadSession {
    public final long localId;
    public final String sessionId;
    public final String hash;
    public final String path;

    public UploadSession(long localId, String sessionId, String hash, String path) {
        this.localId = localId;
        this.sessionId = sessionId;
        this.hash = hash;
        this.path = path;
    }
}
