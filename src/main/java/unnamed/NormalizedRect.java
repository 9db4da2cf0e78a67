/*
 * The editor's crop rectangle, each edge in 0 to 1 units of the displayed image's width or height.
 */
package unnamed;

public final class NormalizedRect {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public NormalizedRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** True when the crop keeps the whole image, so only a rotation is left to apply. */
    public boolean isRotationOnly() {
        return left == 0f && top == 0f && right == 1f && bottom == 1f;
    }
}
