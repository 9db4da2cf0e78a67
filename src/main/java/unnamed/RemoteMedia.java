/*
 * One item of the Trove server's media index (a row of the remote table): server id, WebDAV path,
 * name, size, modification time, video flag, date taken, location and place name, content hash and
 * the ids of the folders above it (anc).
 */
package unnamed;

import java.util.List;

public final class RemoteMedia {
    public final long id;
    public final String path;
    public final String name;
    public final long size;
    public final long mtime;
    public final boolean isVideo;
    public final Long takenAt;
    public final Double lat;
    public final Double lon;
    public final String place;
    public final String hash;
    public final List<Long> anc;

    public RemoteMedia(long id, String path, String name, long size, long mtime, boolean isVideo, Long takenAt, Double lat, Double lon, String place, String hash, List<Long> anc) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.size = size;
        this.mtime = mtime;
        this.isVideo = isVideo;
        this.takenAt = takenAt;
        this.lat = lat;
        this.lon = lon;
        this.place = place;
        this.hash = hash;
        this.anc = anc;
    }
}
