// Facade for Compose's Color companion constants as packed longs (their getters are mangled, so Java cannot call them),
// and for PathFillType.NonZero as its int.
package unnamed

import androidx.compose.ui.graphics.Color

object DefaultStyle {
    @JvmField val code: Int = 0
    @JvmField val value: Long = Color.Black.value.toLong()
    @JvmField val UNSPECIFIED: Long = Color.Unspecified.value.toLong()
    @JvmField val BLACK: Long = Color.Black.value.toLong()
    @JvmField val WHITE: Long = Color.White.value.toLong()
    @JvmField val NON_ZERO: Int = 0 // PathFillType.NonZero (its value is private)

    /** Color.copy(alpha = alpha) on a packed colour. */
    @JvmStatic fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
