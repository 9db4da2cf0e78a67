// Stands in for the icons that ToolbarActionHandler draws: material-icons' backing field of the RotateLeft icon
// (rotateLeft, filled by ToolbarActionHandler on first use).
package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

object ToolbarIcons {
    @JvmField var rotateLeft: ImageVector? = null
}
