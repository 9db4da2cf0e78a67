// Stand-in for the boxing of Compose's IntOffset and IntSize value classes (box-impl, which Java cannot call):
// a packed value (x or width in the high 32 bits, y or height in the low 32 bits) to the boxed value.
package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

object IntOffsetValue {
    @JvmStatic fun of(packed: Long): Any = IntOffset((packed shr 32).toInt(), packed.toInt())
}

object IntSizeValue {
    @JvmStatic fun of(packed: Long): Any = IntSize((packed shr 32).toInt(), packed.toInt())
}
