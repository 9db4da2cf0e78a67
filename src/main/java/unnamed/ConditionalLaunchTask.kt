/*
 * Launches a press coroutine at once, then waits for the gate's value and launches a release
 * coroutine with it.
 */
package unnamed

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConditionalLaunchTask(
    val scope: CoroutineScope,
    val callback: EventOwner,
    val target: MutableInteractionSource
) : suspend (PressGestureScope, Offset) -> Unit {

    override suspend fun invoke(gate: PressGestureScope, position: Offset) {
        scope.launch(block = PressLaunchTask(callback, position.packedValue, target, null, 2))
        // The press coroutine keeps running while this waits.
        val allowed = gate.tryAwaitRelease()
        scope.launch(block = ReleaseLaunchTask(callback, allowed, target, null))
    }
}
