// Packed Compose Color constants for the Java code (Color's companion getters are mangled).
package unnamed

import androidx.compose.ui.graphics.Color

object DefaultStyle {
    @JvmField val UNSPECIFIED: Long = Color.Unspecified.value.toLong()
}
