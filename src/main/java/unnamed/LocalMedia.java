/*
 * One phone media item as the local index stores it (a row of the local table): MediaStore id and
 * content uri, video flag, bucket id and name, display name, mime type, size in bytes, date taken
 * and last modified (ms), and the SHA-256 hash with the key it was computed for (null until hashed).
 */
package unnamed;

public final class LocalMedia {
    public final long id;
    public final String uri;
    public final boolean isVideo;
    public final long bucketId;
    public final String bucketName;
    public final String name;
    public final String mime;
    public final long size;
    public final long dateMs;
    public final long modified;
    public final String hash;
    public final String hashKey;

    public LocalMedia(long id, String uri, boolean isVideo, long bucketId, String bucketName, String name, String mime, long size, long dateMs, long modified, String hash, String hashKey) {
        this.id = id;
        this.uri = uri;
        this.isVideo = isVideo;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.name = name;
        this.mime = mime;
        this.size = size;
        this.dateMs = dateMs;
        this.modified = modified;
        this.hash = hash;
        this.hashKey = hashKey;
    }
}
