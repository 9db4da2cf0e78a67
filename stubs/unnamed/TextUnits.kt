// Facades for Compose UI's TextUnit type and value and TextUnitType equality on packed longs; Java cannot call the names the
// value classes mangle.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

object TextUnits {
    @JvmStatic fun getType(packed: Long): Long = TextUnit(packed).type.type

    @JvmStatic fun getValue(packed: Long): Float = TextUnit(packed).value
}

object TextUnitKt {
    @JvmStatic fun equalsType(a: Long, b: Long): Boolean = TextUnitType(a) == TextUnitType(b)
}
