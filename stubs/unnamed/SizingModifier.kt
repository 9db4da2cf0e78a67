// Adapter for Compose's androidx.compose.ui.node.LayoutModifierNode in the shape MinSizeConstraint implements:
// measure(scope, measurable, constraints) with the Constraints as their packed long; Java cannot override the mangled measure.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints

interface SizingModifier : LayoutModifierNode {
    fun measure(context: MeasureScope, measurable: Measurable, constraints: Long): MeasureResult

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult =
        measure(this, measurable, constraints.value)
}
