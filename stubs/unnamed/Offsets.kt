// Facades for Compose's Offset and IntOffset arithmetic and IntOffset rounding on packed longs; Java cannot call the value
// classes' mangled plus, minus and round.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.round

object Offsets {
    @JvmStatic fun plus(a: Long, b: Long): Long = (Offset(a) + Offset(b)).packedValue

    @JvmStatic fun minus(a: Long, b: Long): Long = (Offset(a) - Offset(b)).packedValue
}

object IntOffsets {
    @JvmStatic fun plus(a: Long, b: Long): Long = (IntOffset(a) + IntOffset(b)).packedValue

    @JvmStatic fun minus(a: Long, b: Long): Long = (IntOffset(a) - IntOffset(b)).packedValue
}

object OffsetRounding {
    @JvmStatic fun round(offset: Long): Long = Offset(offset).round().packedValue
}
