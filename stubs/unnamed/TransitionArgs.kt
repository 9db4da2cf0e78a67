// Stand-in for Compose animation's internal TransitionData, Fade, ChangeSize and the EnterTransitionImpl /
// ExitTransitionImpl constructors, which Java cannot reach: the data is handed to the public fadeIn / fadeOut /
// expandIn / shrinkOut, which build the same transitions. The mask is Kotlin's $default mask of TransitionData
// (bit n set = slot n takes its default, null); slide is not used by the callers.
package unnamed

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize

class FadeParams(@JvmField val alpha: Float, @JvmField val spec: AnimationSpec<*>)

/** ChangeSize with its default clip (true). */
class SlideParams(@JvmField val alignment: Alignment, @JvmField val size: (Any?) -> Any?, @JvmField val spec: AnimationSpec<*>)

class TransitionArgs(fade: FadeParams?, slide: Any?, changeSize: SlideParams?, mask: Int) {
    @JvmField val fade: FadeParams? = if (mask and 1 != 0) null else fade
    @JvmField val changeSize: SlideParams? = if (mask and 4 != 0) null else changeSize

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun enter(args: TransitionArgs): EnterTransition {
            var t = EnterTransition.None
            args.fade?.let { t += fadeIn(it.spec as FiniteAnimationSpec<Float>, it.alpha) }
            args.changeSize?.let { c -> t += expandIn(c.spec as FiniteAnimationSpec<IntSize>, c.alignment, true) { c.size(it) as IntSize } }
            return t
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun exit(args: TransitionArgs): ExitTransition {
            var t = ExitTransition.None
            args.fade?.let { t += fadeOut(it.spec as FiniteAnimationSpec<Float>, it.alpha) }
            args.changeSize?.let { c -> t += shrinkOut(c.spec as FiniteAnimationSpec<IntSize>, c.alignment, true) { c.size(it) as IntSize } }
            return t
        }
    }
}
