/*
 * The answer of GET /api/media when the server's index still has the ETag the client sent (HTTP 304).
 */
package unnamed;

public final class NotModified {
    public static final NotModified INSTANCE = new NotModified();

    private NotModified() {
    }
}
