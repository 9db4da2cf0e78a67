// Facade for Compose's Offset arithmetic on packed values (Offset.plus is mangled by the value class, so Java cannot call it).
package unnamed

import androidx.compose.ui.geometry.Offset

object PackedOffset {
    @JvmStatic
    fun plus(a: Long, b: Long): Long = (Offset(a) + Offset(b)).packedValue
}
