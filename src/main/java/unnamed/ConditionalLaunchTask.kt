/*
 * Launches a press coroutine at once, then waits for the press to end and launches a release
 * coroutine with whether it was released.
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

    override suspend fun invoke(pressScope: PressGestureScope, position: Offset) {
        scope.launch(block = PressLaunchTask(callback, position.packedValue, target, null, 2))
        // The press coroutine keeps running while this waits.
        val released = pressScope.tryAwaitRelease()
        scope.launch(block = ReleaseLaunchTask(callback, released, target, null))
    }
}
