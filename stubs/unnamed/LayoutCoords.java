// Stands in for Compose ui's androidx.compose.ui.layout.LayoutCoordinates, with only the members LayoutCoordinatesWrapper
// implements; offsets and sizes are packed longs (x or width high, y or height low; Offset halves hold float bits).
package unnamed;

import androidx.compose.ui.geometry.Rect;

public interface LayoutCoords {
    long getSize();

    boolean isAttached();

    LayoutCoords getParentLayoutCoordinates();

    long localPositionOf(LayoutCoords sourceCoordinates, long relativeToSource);

    long relativePositionOf(LayoutCoords sourceCoordinates, long relativeToSource);

    long localToRoot(long position);

    long localToWindow(long position);

    long localToScreen(long position);

    long windowToLocal(long position);

    long screenToLocal(long position);

    void transformFrom(LayoutCoords sourceCoordinates, float[] matrix);

    void transformToScreen(float[] matrix);

    Rect localBoundingBoxOf(LayoutCoords sourceCoordinates, boolean clipBounds);
}
