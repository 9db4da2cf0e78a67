/*
 * The editor's source image: its content uri, MIME type, display name, MediaStore relative path,
 * date taken (null when unknown), stored pixel size and display orientation.
 */
package unnamed;

import android.net.Uri;

public final class ImageInfo {
    public final Uri uri;
    public final String mimeType;
    public final String name;
    public final String relativePath;
    public final Long dateTaken;
    public final int width;
    public final int height;
    public final Orientation orientation;

    public ImageInfo(Uri uri, String mimeType, String name, String relativePath, Long dateTaken, int width, int height, Orientation orientation) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.name = name;
        this.relativePath = relativePath;
        this.dateTaken = dateTaken;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }
}
