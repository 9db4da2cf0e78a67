// Facade over the Compose geometry calls of SwitchTask that Java cannot name (value-class parameters are mangled).
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

object SwitchTaskFacades {
    /** Rect.translate(Offset) with the offset packed as two floats. */
    @JvmStatic fun translate(rect: Rect, offset: Long): Rect = rect.translate(Offset(offset))

    /** Shape.createOutline(Size, LayoutDirection, Density) with the size packed as two floats. */
    @JvmStatic fun createOutline(shape: Shape, size: Long, direction: LayoutDirection, density: Density): Outline =
        shape.createOutline(Size(size), direction, density)
}
