// Stands in for the icons that ToolbarActionHandler draws: material-icons' backing field of the RotateLeft icon
// (rotateLeft, filled by ToolbarActionHandler on first use), Icons.Filled.Share, and the unidentified image that its
// case 10 draws (here a plain blank 24dp vector).
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.materialIcon
import androidx.compose.ui.graphics.vector.ImageVector

object ToolbarIcons {
    @JvmField var rotateLeft: ImageVector? = null

    @JvmStatic fun share(): ImageVector = Icons.Filled.Share

    @JvmField val image: ImageVector = materialIcon("Filled.Image") { this }
}
