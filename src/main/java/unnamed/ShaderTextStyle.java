/*
 * A text span that, whenever Android asks it to update a TextPaint, applies a stored alpha and a
 * shader to that paint.
 */
package unnamed;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class ShaderTextStyle extends CharacterStyle implements UpdateAppearance {
    public final float alpha;
    public final jr brush;
    public final vc2 color;
    public final af0 shader;

    public ShaderTextStyle(jr brush, float alpha) {
        this.brush = brush;
        this.alpha = alpha;
        this.color = h81.x(new w33(9205357640488583168L));
        this.shader = x53.b(new ny1(this, (byte) 16));
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        // alpha is applied through a90.E first. Then the paint's shader is replaced by
        // shader.getValue(), which must be a Shader or the cast throws.
        a90.E(textPaint, this.alpha);
        textPaint.setShader((Shader) this.shader.getValue());
    }
}
