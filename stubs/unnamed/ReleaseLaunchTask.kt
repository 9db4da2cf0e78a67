// Stands in for the press-release coroutine of Compose foundation's clickable node: ends the node's Press as released or cancelled.
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ReleaseLaunchTask(
    val node: EventOwner,
    val released: Boolean,
    val source: MutableInteractionSource,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val press = node.primaryEvent ?: return
        source.emit(if (released) PressInteraction.Release(press) else PressInteraction.Cancel(press))
        node.primaryEvent = null
    }
}
