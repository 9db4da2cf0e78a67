// Facades over material3 components for the Java screens (Kotlin names mangled by Dp/Color). Each keeps the parameter
// order of the compiled call, whose $default bits sit at the real function's positions for the parameters kept here.
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

object MaterialWidgets {
    @JvmStatic @JvmName("divider") @Composable
    fun divider(modifier: Modifier? = Modifier, thickness: Dp = DividerDefaults.Thickness, color: Color = DividerDefaults.color) =
        HorizontalDivider(modifier ?: Modifier, thickness, color)
}

object Chips {
    @JvmStatic @Composable
    fun filterChip(
        selected: Boolean, onClick: () -> Unit, label: Any, modifier: Modifier? = Modifier,
        enabled: Boolean = true, leadingIcon: (@Composable () -> Unit)? = null, trailingIcon: (@Composable () -> Unit)? = null,
        shape: Any? = null, colors: Any? = null
    
    ) = @Suppress("UNCHECKED_CAST") FilterChip(selected, onClick, label as @Composable () -> Unit, modifier ?: Modifier, enabled, leadingIcon, trailingIcon)
}

object BitmapUtils {
    /** Stands in for Compose UI's DepthSortedSet comparator (DepthComparator, internal): layout nodes by depth, then by hash code. */
    @JvmField
    val nodeComparator: Comparator<ug1> = compareBy<ug1> { it.depth }.thenBy { it.hashCode() }

    @JvmStatic @Composable
    fun textButton(
        onClick: () -> Unit, modifier: Modifier? = Modifier, enabled: Boolean = true, shape: Any? = null, colors: Any? = null,
        elevation: Any? = null, content: @Composable RowScope.() -> Unit
    ) = TextButton(onClick, modifier ?: Modifier, enabled, content = content)
}
