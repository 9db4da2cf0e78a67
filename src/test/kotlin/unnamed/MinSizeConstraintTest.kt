/*
 * Measures a MinSizeConstraint through a hand-built MeasureScope at density 2 and a child that
 * records what it is given. It checks that zero minimum constraints are raised to the dp minimum
 * in pixels, capped by the maximum. It also checks that the same minimum lifts the child's minimum
 * intrinsic width.
 */
package unnamed

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import org.junit.Assert.assertEquals
import org.junit.Test

class MinSizeConstraintTest {
    private val scope = object : MeasureScope {
        override val density = 2f
        override val fontScale = 1f
        override val layoutDirection = LayoutDirection.Ltr
    }

    /** A child that takes its minimum size (at least 30 x 10) and reports fixed intrinsics. */
    private class Child : Measurable {
        /**
         * The last constraints the node passed to measure, read by the assertions.
         */
        var given: Constraints? = null
        val placeable = LibLayoutTest.Box(0, 0)
        override val parentData: Any? = null
        override fun minIntrinsicWidth(height: Int) = 30
        override fun maxIntrinsicWidth(height: Int) = 130
        override fun minIntrinsicHeight(width: Int) = 10
        override fun maxIntrinsicHeight(width: Int) = 20
        /**
         * Takes the minimum offered size but never less than 30 x 10, and records both the
         * constraints and the resulting box.
         */
        override fun measure(constraints: Constraints) = LibLayoutTest.Box(maxOf(constraints.minWidth, 30), maxOf(constraints.minHeight, 10))
            .also { given = constraints; box = it }
        var box: LibLayoutTest.Box? = null
    }

    @Test
    fun raisesZeroMinimumsToTheDpMinimumWithinTheMaximum() {
        val node: LayoutModifierNode = MinSizeConstraint().apply { minWidth = 60f; minHeight = Float.NaN }
        val child = Child()
        val result = with(node) { scope.measure(child, Constraints(0, 100, 0, 80)) }
        // 60dp at density 2 is 120px, clamped to the max width of 100; NaN keeps the min height at 0
        assertEquals(Constraints(100, 100, 0, 80), child.given)
        assertEquals(100, result.width)
        // The min height stays 0, so the child falls back to its own 10.
        assertEquals(10, result.height)
        result.placeChildren()
        assertEquals(IntOffset(0, 0), child.box!!.placedAt)
        // a parent's own non-zero minimum is kept
        with(node) { scope.measure(child, Constraints(5, 100, 0, 80)) }
        // 5 is passed through rather than being raised to 120 and capped at 100.
        assertEquals(5, child.given!!.minWidth)
        with(node) {
            // 120 is 60dp at density 2, above the child's 30. The max intrinsic width stays the
            // child's 130, and the min height, left unset by NaN, stays 10.
            assertEquals(120, scope.minIntrinsicWidth(child, 0))
            assertEquals(130, scope.maxIntrinsicWidth(child, 0))
            assertEquals(10, scope.minIntrinsicHeight(child, 0))
        }
    }
}
