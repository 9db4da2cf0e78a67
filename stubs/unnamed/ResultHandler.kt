// Stands in for material3's private SnackbarDataImpl: the shown snackbar, finishing its request.
package unnamed

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.SnackbarVisuals
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResultHandler(override val visuals: SnackbarVisuals, private val cont: CancellableContinuation<Any?>) : SnackbarData {
    override fun performAction() { if (cont.isActive) cont.resume(SnackbarResult.ActionPerformed) }
    override fun dismiss() { if (cont.isActive) cont.resume(SnackbarResult.Dismissed) }
}
