/*
 * One resource of a PROPFIND reply: its path below the WebDAV root (no trailing '/'; the root itself
 * is "/"), whether it is a collection, its length and its ETag.
 */
package unnamed;

public final class DavEntry {
    public final String path;
    public final boolean isCollection;
    public final long length;
    public final String etag;

    public DavEntry(String path, boolean isCollection, long length, String etag) {
        this.path = path;
        this.isCollection = isCollection;
        this.length = length;
        this.etag = etag;
    }
}
