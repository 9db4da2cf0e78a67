// Stands in for foundation's internal IconBox of the text context menu dropdown (a private composable that Java and
// Kotlin outside the library cannot call): the menu item's icon from a drawable resource, tinted with a packed Color.
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

object TextMenuIcon {
    @JvmStatic
    @Composable
    fun render(iconResId: Int, color: Long) {
        Box(Modifier.size(24.dp)) {
            Icon(painterResource(iconResId), null, tint = Color(color.toULong()))
        }
    }
}
