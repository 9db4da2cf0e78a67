// Stands in for material3's private SnackbarVisualsImpl: a message shown without an action.
package unnamed

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

class RequestKey(override val message: String, override val duration: SnackbarDuration) : SnackbarVisuals {
    override val actionLabel: String? get() = null
    override val withDismissAction: Boolean get() = false
}
