/*
 * Launches a press coroutine at once, then waits for the gate's value and launches a release
 * coroutine with it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConditionalLaunchTask(
    val scope: CoroutineScope,
    val callback: RemoteMedia,
    val target: InteractionTarget
) : suspend (BooleanState, PackedOffset) -> Unit {

    override suspend fun invoke(gate: BooleanState, position: PackedOffset) {
        scope.launch(block = PressLaunchTask(callback, position.value, target, null, 2))
        // The press coroutine keeps running while this waits.
        val allowed = gate.awaitValue()
        scope.launch(block = ReleaseLaunchTask(callback, allowed, target, null))
    }
}
