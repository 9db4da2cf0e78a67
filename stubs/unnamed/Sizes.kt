// Facade that boxes a packed androidx.compose.ui.geometry.Size for Java, which cannot call the value class's box-impl.
package unnamed

import androidx.compose.ui.geometry.Size

object Sizes {
    @JvmStatic fun box(packed: Long): Any = Size(packed)
}
