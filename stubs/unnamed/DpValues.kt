// Facade for Compose's Dp comparisons and Density.roundToPx(Dp), whose JVM names the Dp value class mangles beyond Java's reach.
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

object DpValues {
    @JvmStatic fun equal(a: Float, b: Float): Boolean = a.dp == b.dp

    @JvmStatic fun compare(a: Float, b: Float): Int = a.dp.compareTo(b.dp)

    @JvmStatic fun roundToPx(density: Density, dp: Float): Int = with(density) { dp.dp.roundToPx() }
}
