// Facade for Compose's Color companion constants as packed longs (their getters are mangled, so Java cannot call them).
package unnamed

import androidx.compose.ui.graphics.Color

object DefaultStyle {
    @JvmField val code: Int = 0
    @JvmField val value: Long = Color.Black.value.toLong()
    @JvmField val UNSPECIFIED: Long = Color.Unspecified.value.toLong()
}
