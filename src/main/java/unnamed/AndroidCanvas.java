/*
 * Implements Painter by passing each drawing, clipping and transform call to an
 * android.graphics.Canvas taken from CanvasHolder when the object is built. Points and sizes
 * arrive packed in a long, with x or width in the high 32 bits and y or height in the low 32 bits,
 * and are unpacked on each call. Paint comes from AndroidPaint.asFrameworkPaint().
 * save, saveLayer and restore go straight through to the canvas, so callers must pair them
 * just as they would on Canvas.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.graphics.AndroidPaint;
import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.ImageBitmap;

public final class AndroidCanvas implements Painter {
    /**
     * Read once when the instance is constructed; a later change to CanvasHolder.canvas does not
     * reach an existing AndroidCanvas.
     */
    public Canvas canvas = CanvasHolder.canvas;
    /**
     * Created on the first drawImageRect and reused on every later call, so no Rect is allocated
     * per draw; dstRect is created with it and both are overwritten each time.
     */
    public Rect srcRect;
    public Rect dstRect;

    @Override // unnamed.Painter
    public void drawImage(ImageBitmap image, AndroidPaint paint) {
        // The bitmap's top-left corner goes at the current origin, so where it lands depends on
        // earlier translate, scale or concatMatrix calls.
        this.canvas.drawBitmap(AndroidImageBitmap_androidKt.asAndroidBitmap(image), 0.0f, 0.0f, paint.asFrameworkPaint());
    }

    @Override // unnamed.Painter
    public void scale(float sx, float sy) {
        this.canvas.scale(sx, sy);
    }

    @Override // unnamed.Painter
    public void rotate(float angle) {
        this.canvas.rotate(angle);
    }

    @Override // unnamed.Painter
    public void drawCircle(float radius, long centerOffset, AndroidPaint paint) {
        // Here the halves of centerOffset hold raw float bits, not integers: the high word is x
        // and the low word is y, and intBitsToFloat turns each back into a float.
        this.canvas.drawCircle(Float.intBitsToFloat((int) (centerOffset >> 32)), Float.intBitsToFloat((int) (centerOffset & 4294967295L)), radius, paint.asFrameworkPaint());
    }

    @Override // unnamed.Painter
    public void drawImageRect(ImageBitmap image, long srcOffset, long srcSize, long dstSize, AndroidPaint paint) {
        // Checking srcRect alone is enough because both rects are always created together.
        if (this.srcRect == null) {
            this.srcRect = new Rect();
            this.dstRect = new Rect();
        }
        Bitmap bitmap = AndroidImageBitmap_androidKt.asAndroidBitmap(image);
        Rect rect = this.srcRect;
        // In this method the packed halves are plain ints, not float bits. For example, srcOffset
        // (10 << 32) | 20 gives left 10 and top 20, and srcSize (30 << 32) | 40 makes the source
        // rect run from 10,20 to 40,60.
        int left = (int) (srcOffset >> 32);
        int top = (int) (srcOffset & 4294967295L);
        rect.set(left, top, left + ((int) (srcSize >> 32)), top + ((int) (srcSize & 4294967295L)));
        Rect rect2 = this.dstRect;
        // The destination always starts at 0,0 and takes only its width and height from dstSize,
        // so the source region is scaled into that box at the current origin.
        rect2.set(0, 0, (int) (dstSize >> 32), (int) (dstSize & 4294967295L));
        this.canvas.drawBitmap(bitmap, rect, rect2, paint.asFrameworkPaint());
    }

    @Override // unnamed.Painter
    public void clipRect(float left, float top, float right, float bottom, int clipOp) {
        Canvas canvas = this.canvas;
        Region.Op op = Region.Op.INTERSECT;
        // Only 0 selects DIFFERENCE, which cuts the rectangle out of the clip; every other value
        // intersects the clip with it.
        if (clipOp == 0) {
            op = Region.Op.DIFFERENCE;
        }
        canvas.clipRect(left, top, right, bottom, op);
    }

    @Override // unnamed.Painter
    public void translate(float dx, float dy) {
        this.canvas.translate(dx, dy);
    }

    @Override // unnamed.Painter
    public void drawPath(AndroidPath path, AndroidPaint paint) {
        Canvas canvas = this.canvas;
        // Because the parameter is already typed AndroidPath, this test fails only for null, and
        // that case ends in the exception.
        if (path instanceof AndroidPath) {
            canvas.drawPath(path.getInternalPath(), paint.asFrameworkPaint());
            return;
        }
        throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
    }

    @Override // unnamed.Painter
    public void restore() {
        this.canvas.restore();
    }

    @Override // unnamed.Painter
    public void drawRoundRect(float left, float top, float right, float bottom, float radiusX, float radiusY, AndroidPaint paint) {
        this.canvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, paint.asFrameworkPaint());
    }

    @Override // unnamed.Painter
    public void save() {
        this.canvas.save();
    }

    @Override // unnamed.Painter
    public void drawLine(long start, long end, AndroidPaint paint) {
        // Uses the same float-bit packing as drawCircle: start and end each carry x in the high
        // word and y in the low word.
        this.canvas.drawLine(Float.intBitsToFloat((int) (start >> 32)), Float.intBitsToFloat((int) (start & 4294967295L)), Float.intBitsToFloat((int) (end >> 32)), Float.intBitsToFloat((int) (end & 4294967295L)), paint.asFrameworkPaint());
    }

    @Override // unnamed.Painter
    public void disableDepth() {
        this.canvas.disableZ();
    }

    @Override // unnamed.Painter
    public void saveLayer(androidx.compose.ui.geometry.Rect bounds, AndroidPaint paint) {
        this.canvas.saveLayer(bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom(), paint.asFrameworkPaint(), 31);
    }

    @Override // unnamed.Painter
    public void drawRect(float left, float top, float right, float bottom, AndroidPaint paint) {
        this.canvas.drawRect(left, top, right, bottom, paint.asFrameworkPaint());
    }

    @Override // unnamed.Painter
    public void concatMatrix(float[] matrix) {
        // An identity matrix leaves the transform unchanged and is never handed to MatrixUtils.
        if (EmptyChecks.isIdentity(matrix)) {
            return;
        }
        // A new Matrix is filled from the array on every call and concatenated onto the current
        // transform, so it adds to earlier transforms rather than replacing them.
        Matrix matrix2 = new Matrix();
        MatrixUtils.fillValues(matrix2, matrix);
        this.canvas.concat(matrix2);
    }

    @Override // unnamed.Painter
    public void enableDepth() {
        this.canvas.enableZ();
    }

    @Override // unnamed.Painter
    public void clipPath(AndroidPath path) {
        Canvas canvas = this.canvas;
        if (path != null) {
            canvas.clipPath(path.getInternalPath(), Region.Op.INTERSECT);
            return;
        }
        throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
    }

    @Override // unnamed.Painter
    public void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, AndroidPaint paint) {
        // useCenter is false, so only the arc segment is drawn, with no lines to the oval's
        // center.
        this.canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, false, paint.asFrameworkPaint());
    }
}
