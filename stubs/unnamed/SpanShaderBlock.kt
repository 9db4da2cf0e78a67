// Stands in for an R8-merged Compose lambda class; kind 16 is ShaderBrushSpan's shader state: no shader while the span's
// size is unspecified or empty, otherwise the brush's shader for that size.
package unnamed

import android.graphics.Shader
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isUnspecified

class SpanShaderBlock(private val span: ShaderTextStyle, @Suppress("UNUSED_PARAMETER") kind: Byte) : () -> Shader? {
    override fun invoke(): Shader? {
        val size = span.size.value as Size
        return if (size.isUnspecified || size.isEmpty()) null else span.brush.createShader(size)
    }
}
