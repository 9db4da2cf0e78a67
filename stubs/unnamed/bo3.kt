// Stands in for an unidentified obfuscated library class (BaseDescriptor extends it); D(state, value, flag) is the static whose result
// SubscriptionCoroutine entry 4 emits, here the three values it is given. c is the unidentified image that ToolbarActionHandler's
// case 10 draws, here a plain blank 24dp vector.
package unnamed

import androidx.compose.material.icons.materialIcon
import androidx.compose.ui.graphics.vector.ImageVector

open class bo3 {
    companion object {
        @JvmField val c: ImageVector = materialIcon("Filled.Image") { this }

        @JvmStatic
        fun D(state: zs2, value: ln3, flag: Boolean): Any? = Triple(state, value, flag)
    }
}
