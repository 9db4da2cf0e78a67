// Stands in for Compose foundation's snapping animateWithTarget (private) and its AnimationResult (internal): animates
// towards the target, scrolling by each frame's delta, and stops early when a scroll is not fully consumed.
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.copy
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.math.abs

object Animations {
    @JvmStatic
    suspend fun animate(
        scope: ScrollScope, target: Float, state: AnimationState<Float, AnimationVector1D>, spec: AnimationSpec<Float>,
        onStep: (Float) -> Unit,
    ): AnimationResult {
        var consumedUpToNow = 0f
        val initialVelocity = state.velocity
        state.animateTo(target, spec, state.velocity != 0f) {
            val realValue = value.coerceToTarget(target)
            val delta = realValue - consumedUpToNow
            val consumed = scope.scrollBy(delta)
            onStep(consumed)
            if (abs(delta - consumed) > 0.5f || realValue != value) cancelAnimation()
            consumedUpToNow += consumed
        }
        return AnimationResult(target - consumedUpToNow, state.copy(velocity = state.velocity.coerceToTarget(initialVelocity)))
    }

    private fun Float.coerceToTarget(target: Float): Float =
        if (target == 0f) 0f else if (target > 0) coerceAtMost(target) else coerceAtLeast(target)
}

class AnimationResult(val remainingOffset: Float, val currentAnimationState: AnimationState<Float, AnimationVector1D>)
