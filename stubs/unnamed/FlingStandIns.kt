// Stands in for Compose foundation's internal snapping ApproachAnimation and the private ScrollScope.animateDecay it
// calls: a decay animation that scrolls by each step's delta up to targetOffset.
package unnamed

import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.math.abs

interface FlingHandler {
    suspend fun fling(
        scrollScope: ScrollScope,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit,
    ): AnimationResult<Float, AnimationVector1D>
}

object FlingAnimations {
    suspend fun animateFling(
        scope: ScrollScope,
        targetOffset: Float,
        offset: Float,
        animationState: AnimationState<Float, AnimationVector1D>,
        decaySpec: DecayAnimationSpec<Float>,
        onStep: (Float) -> Unit,
    ): AnimationResult<Float, AnimationVector1D> {
        var previous = 0f
        var reason = AnimationEndReason.Finished
        animationState.animateDecay(decaySpec, sequentialAnimation = animationState.velocity != 0f) {
            val reached = abs(value) >= abs(targetOffset)
            val next = if (reached) targetOffset else value
            val delta = next - previous
            val consumed = with(scope) { scrollBy(delta) }
            onStep(consumed)
            previous = next
            if (reached || abs(delta - consumed) > 0.5f) {
                reason = AnimationEndReason.BoundReached
                cancelAnimation()
            }
        }
        // Compose's own snapping decay returns the remaining offset with the state; this stub
        // returns the state with BoundReached, else Finished.
        return AnimationResult(animationState, reason)
    }
}
