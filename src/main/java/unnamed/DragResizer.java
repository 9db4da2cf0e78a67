/*
 * Turns a drag gesture into a new crop rectangle in 0 to 1 units and reports it through onChange.
 * The drag offset is divided by the view's width and height to match those units. Handles 0 to 3
 * drag a corner, and handle 4 moves the whole rectangle. Any other handle value only consumes the
 * change.
 */
package unnamed;

import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

public final class DragResizer implements Function2 {
    public final float width;
    public final float height;
    public final Ref.IntRef handle;
    public final Function1 onChange;
    /**
     * The image size in pixels, used only to measure a locked aspect ratio in pixel terms.
     */
    public final int pixelWidth;
    public final int pixelHeight;
    public final State cropState;
    public final State ratioState;

    public DragResizer(float width, float height, Ref.IntRef handle, Function1 onChange, int pixelWidth, int pixelHeight, State cropState, State ratioState) {
        this.width = width;
        this.height = height;
        this.handle = handle;
        this.onChange = onChange;
        this.pixelWidth = pixelWidth;
        this.pixelHeight = pixelHeight;
        this.cropState = cropState;
        this.ratioState = ratioState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        PointerInputChange change = (PointerInputChange) obj;
        // The offset packs x as float bits in the high 32 bits and y in the low 32.
        long packed = ((Offset) obj2).getPackedValue();
        change.getClass();
        change.consume();
        float dx = Float.intBitsToFloat((int) (packed >> 32)) / this.width;
        float dy = Float.intBitsToFloat((int) (packed & 4294967295L)) / this.height;
        Ref.IntRef handle = this.handle;
        int handleIndex = handle.element;
        Function1 onChange = this.onChange;
        State state = this.cropState;
        if (handleIndex >= 0 && handleIndex < 4) {
            // corner handles: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left
            NormalizedRect rect = (NormalizedRect) state.getValue();
            int corner = handle.element;
            Float ratio = (Float) this.ratioState.getValue();
            rect.getClass();
            float bottom = rect.bottom;
            float top = rect.top;
            float right = rect.right;
            float left = rect.left;
            // The anchor is the corner opposite the dragged one, and it stays fixed.
            float anchorX = (corner != 0 && corner != 3) ? left : right;
            float anchorY = (corner != 0 && corner != 1) ? top : bottom;
            float movedY = ((corner == 0 || corner == 1) ? top : bottom) + dy;
            float x = RangesKt.coerceIn(((corner == 0 || corner == 3) ? left : right) + dx, 0.0f, 1.0f);
            float y = RangesKt.coerceIn(movedY, 0.0f, 1.0f);
            float signY = -1.0f;
            float signX = x < anchorX ? -1.0f : 1.0f;
            if (!(y < anchorY)) {
                signY = 1.0f;
            }
            // Each span is held to at least 0.05, so the crop cannot collapse.
            float spanX = Math.max(Math.abs(x - anchorX), 0.05f);
            float spanY = Math.max(Math.abs(y - anchorY), 0.05f);
            float newWidth;
            float newHeight;
            if (ratio != null) {
                float pixelW = this.pixelWidth;
                float scaledW = spanX * pixelW;
                float pixelH = this.pixelHeight;
                float scaledH = spanY * pixelH;
                // A locked ratio is compared as width over height in pixels, and whichever side is
                // too long is shortened. For example, spans of 0.5 by 0.5 on a 1000 by 500 image
                // give 500 by 250 pixels, so a ratio of 1 shortens spanX to 0.25.
                if (scaledW / scaledH > ratio) {
                    spanX = ratio * scaledH / pixelW;
                } else {
                    spanY = scaledW / ratio / pixelH;
                }
                // fit shrinks both spans by the same factor so the rectangle stays within 0 to 1
                // from the anchor and keeps its ratio.
                float fit = Math.min(1.0f, Math.min((signX < 0.0f ? anchorX : 1.0f - anchorX) / spanX, (signY < 0.0f ? anchorY : 1.0f - anchorY) / spanY));
                newWidth = spanX * fit;
                newHeight = spanY * fit;
            } else {
                // Without a ratio, each side is capped on its own by the room between the anchor
                // and the edge.
                newWidth = Math.min(spanX, signX < 0.0f ? anchorX : 1.0f - anchorX);
                newHeight = Math.min(spanY, signY < 0.0f ? anchorY : 1.0f - anchorY);
            }
            // Dragging past the anchor flips the direction, so the anchor becomes the right or
            // bottom edge and the origin moves back by the new size. For example, anchor 0.6
            // dragged to 0.4 gives width 0.2 and left 0.4.
            if (signX < 0.0f) {
                anchorX -= newWidth;
            }
            if (signY < 0.0f) {
                anchorY -= newHeight;
            }
            onChange.invoke(new NormalizedRect(anchorX, anchorY, newWidth + anchorX, newHeight + anchorY));
        } else if (handleIndex == 4) {
            NormalizedRect rect2 = (NormalizedRect) state.getValue();
            rect2.getClass();
            float left2 = rect2.left;
            float right2 = rect2.right;
            // The shifts are clamped so the rectangle moves without resizing and stays within 0 to
            // 1.
            float shiftX = RangesKt.coerceIn(dx, -left2, 1.0f - right2);
            float top2 = rect2.top;
            float bottom2 = rect2.bottom;
            float shiftY = RangesKt.coerceIn(dy, -top2, 1.0f - bottom2);
            onChange.invoke(new NormalizedRect(left2 + shiftX, top2 + shiftY, right2 + shiftX, bottom2 + shiftY));
        }
        return Unit.INSTANCE;
    }
}
