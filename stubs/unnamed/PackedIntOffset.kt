// Facade for Compose's IntOffset arithmetic on packed values (IntOffset.plus is mangled by the value class, so Java cannot call it).
package unnamed

import androidx.compose.ui.unit.IntOffset

object PackedIntOffset {
    @JvmStatic
    fun plus(a: Long, b: Long): Long = (IntOffset(a) + IntOffset(b)).packedValue
}
