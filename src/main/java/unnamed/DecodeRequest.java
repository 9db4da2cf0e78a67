/*
 * An image for the editor to open (TaskContinuation kind 5): its content uri, its stored width and
 * height (which pick the sample size) and how it is turned for display.
 */
package unnamed;

import android.net.Uri;

public final class DecodeRequest {
    public final Uri uri;
    public final int width;
    public final int height;
    public final Orientation rotation;

    public DecodeRequest(Uri uri, int width, int height, Orientation rotation) {
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
