/*
 * Checks that ShaderTextStyle sets the paint's alpha from its fraction, and sets a shader only
 * once its size state holds a Size. The brush is then asked for a shader of exactly that size.
 */
package unnamed

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class LibTextTest {
    @Test
    fun shaderTextStyleAppliesAlphaAndTheShaderForItsSize() {
        val sizes = mutableListOf<Size>()
        val gradient = LinearGradient(0f, 0f, 1f, 1f, 0, -1, Shader.TileMode.CLAMP)
        val brush = object : ShaderBrush() {
            override fun createShader(size: Size): Shader = gradient.also { sizes += size }
        }
        val span = ShaderTextStyle(brush, 0.5f)
        val paint = TextPaint()
        span.updateDrawState(paint)
        // Half of 255 is 127.5, which becomes 128.
        assertEquals(128, paint.alpha)
        assertNull(paint.shader) // no size yet
        @Suppress("UNCHECKED_CAST")
        (span.size as androidx.compose.runtime.MutableState<Any>).value = Size(30f, 10f)
        span.updateDrawState(paint)
        assertSame(gradient, paint.shader)
        assertEquals(listOf(Size(30f, 10f)), sizes)
    }
}
