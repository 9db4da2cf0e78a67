// Stand-in for the R8-merged lambda class of Compose animation's EnterExitTransition.kt: kinds 0 and 1 are the two
// halves of the TransformOrigin <-> AnimationVector2D converter, 10 and 11 the size lambdas of expandHorizontally and
// shrinkHorizontally with their default widths (expand from, shrink to, width 0 at full height).
package unnamed

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Lambda

class Converter(arity: Int, private val kind: Byte) : Lambda<Any?>(arity), (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = when (kind.toInt()) {
        0 -> (p as TransformOrigin).let { AnimationVector2D(it.pivotFractionX, it.pivotFractionY) }
        1 -> (p as AnimationVector2D).let { TransformOrigin(it.v1, it.v2) }
        else -> IntSize(0, (p as IntSize).height)
    }

    companion object {
        @JvmField val AXIS_X = Converter(1, 0)
        @JvmField val AXIS_Y = Converter(1, 1)
    }
}
