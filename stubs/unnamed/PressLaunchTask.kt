// Stands in for the press-start coroutine of Compose foundation's clickable node: emits a delayed Press and keeps it on the node.
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PressLaunchTask(
    val node: EventOwner,
    val offset: Long,
    val source: MutableInteractionSource,
    completion: Continuation<*>?,
    kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.delayedAssignPrimary(PressInteraction.Press(Offset(offset)), node)
    }
}
