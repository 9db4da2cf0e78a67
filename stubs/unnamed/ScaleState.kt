// Stand-in for the holder that ApplyScaleCoroutine animates (not identified in the libraries): two optional float
// animations, the parametric-mode flag and the spec used outside that mode.
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D

class ScaleState(
    val scale: Animatable<Float, AnimationVector1D>?,
    val alternateScale: Animatable<Float, AnimationVector1D>?,
    val isParametricMode: Boolean,
    val animationSpec: AnimationSpec<Float>,
)
