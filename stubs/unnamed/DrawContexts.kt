// Facade for Compose UI's DrawContext.size on packed longs; Java cannot call the getter and setter the Size value class mangles.
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext

object DrawContexts {
    @JvmStatic fun getSize(context: DrawContext): Long = context.size.packedValue

    @JvmStatic fun setSize(context: DrawContext, packed: Long) {
        context.size = Size(packed)
    }
}
