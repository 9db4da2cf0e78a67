/*
 * Checks that AndroidCanvas draws onto whatever framework Canvas CanvasHolder.canvas holds, by
 * drawing into a 10x10 bitmap and reading pixels back. One canvas goes through
 * save/translate/restore, matrix concatenation, a bitmap sub-rectangle draw and a difference clip.
 * Each step's pixels are checked before the next step draws over the same bitmap. Native graphics
 * mode makes the pixel reads reflect real rasterization.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.graphics.AndroidPaint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AndroidCanvasTest {
    private static AndroidPaint paint(int color) {
        AndroidPaint paint = new AndroidPaint();
        paint.asFrameworkPaint().setColor(color);
        return paint;
    }

    /**
     * Puts x in the high 32 bits and y in the low 32, so (4, 1) becomes 0x0000000400000001.
     */
    private static long packed(int x, int y) {
        return ((long) x << 32) | (y & 0xffffffffL);
    }

    @Test
    public void drawsTransformsAndClipsOntoTheFrameworkCanvas() {
        Bitmap target = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // AndroidCanvas draws through this static field, so it must be set first.
        CanvasHolder.canvas = new Canvas(target);
        AndroidCanvas canvas = new AndroidCanvas();

        canvas.save();
        // Shifted by (2, 3), the 2x2 rect covers x 2..3 and y 3..4. Pixel (3, 4) is red, and (4,
        // 4) stays transparent, read as 0.
        canvas.translate(2f, 3f);
        canvas.drawRect(0f, 0f, 2f, 2f, paint(Color.RED));
        canvas.restore();
        assertEquals(Color.RED, target.getPixel(3, 4));
        assertEquals(0, target.getPixel(4, 4));

        // a 4x4 column-major scale by 2 is concatenated, the identity is skipped
        canvas.save();
        // Scaling by 2 maps the rect 3..4 to 6..8, so pixel (7, 7) turns blue.
        canvas.concatMatrix(new float[] {2, 0, 0, 0, 0, 2, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
        canvas.concatMatrix(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
        canvas.drawRect(3f, 3f, 4f, 4f, paint(Color.BLUE));
        canvas.restore();
        assertEquals(Color.BLUE, target.getPixel(7, 7));

        // source pixels 1..4 of a 5x1 strip go to the origin; the black pixel 0 is left out
        Bitmap strip = Bitmap.createBitmap(5, 1, Bitmap.Config.ARGB_8888);
        strip.eraseColor(Color.GREEN);
        strip.setPixel(0, 0, Color.BLACK);
        // The packed values are source offset (1, 0), source size 4x1 and destination size 4x1, so
        // x 0..3 are filled and x 4 stays transparent.
        canvas.drawImageRect(AndroidImageBitmap_androidKt.asImageBitmap(strip), packed(1, 0), packed(4, 1), packed(4, 1),
                paint(Color.WHITE));
        assertEquals(Color.GREEN, target.getPixel(0, 0));
        assertEquals(Color.GREEN, target.getPixel(3, 0));
        assertEquals(0, target.getPixel(4, 0));

        // clip op 0 cuts the rectangle out of the clip
        canvas.clipRect(0f, 0f, 10f, 5f, 0);
        // Yellow lands only below y = 5. Pixel (3, 4) keeps its red, and (0, 9) turns yellow.
        canvas.drawRect(0f, 0f, 10f, 10f, paint(Color.YELLOW));
        assertEquals(Color.RED, target.getPixel(3, 4));
        assertEquals(Color.YELLOW, target.getPixel(0, 9));
    }
}
