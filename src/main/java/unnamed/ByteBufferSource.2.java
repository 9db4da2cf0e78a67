/*
 * Describes a frame source with a timestamp and pixel size that can report readiness and draw onto
 * a Canvas.
 */
package unnamed;

import android.graphics.Canvas;

public interface ByteBufferSource {

    long getTimestamp();

    int getWidth();

    int getHeight();

    boolean isReady();

    void draw(Canvas canvas);
}
