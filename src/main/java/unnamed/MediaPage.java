/*
 * One reply of GET /api/media: the server's media items, whether the list is complete, and the ETag
 * to send as If-None-Match next time.
 */
package unnamed;

import java.util.List;

public final class MediaPage {
    public final List<RemoteMedia> items;
    public final boolean complete;
    public final String etag;

    public MediaPage(List<RemoteMedia> items, boolean complete, String etag) {
        this.items = items;
        this.complete = complete;
        this.etag = etag;
    }
}
