// Stands in for Compose's androidx.compose.ui.graphics.Canvas in the R8-specialised shapes AndroidCanvas implements (no
// dstOffset in drawImageRect, no useCenter in drawArc, no clipOp in clipPath, drawCircle's radius first); Java cannot
// implement the real interface's value-class-mangled methods.
package unnamed;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.AndroidPaint;
import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.ImageBitmap;

public interface Painter {
    void save();

    void restore();

    void saveLayer(Rect bounds, AndroidPaint paint);

    void translate(float dx, float dy);

    void scale(float sx, float sy);

    void rotate(float angle);

    void concatMatrix(float[] matrix);

    void clipRect(float left, float top, float right, float bottom, int clipOp);

    void clipPath(AndroidPath path);

    void drawLine(long start, long end, AndroidPaint paint);

    void drawRect(float left, float top, float right, float bottom, AndroidPaint paint);

    void drawRoundRect(float left, float top, float right, float bottom, float radiusX, float radiusY, AndroidPaint paint);

    void drawCircle(float radius, long centerOffset, AndroidPaint paint);

    void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, AndroidPaint paint);

    void drawPath(AndroidPath path, AndroidPaint paint);

    void drawImage(ImageBitmap image, AndroidPaint paint);

    void drawImageRect(ImageBitmap image, long srcOffset, long srcSize, long dstSize, AndroidPaint paint);

    void enableDepth();

    void disableDepth();
}
