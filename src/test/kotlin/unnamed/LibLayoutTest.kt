/*
 * Tests BiasAbsoluteAlignment and ImageOverlayDrawer with real Compose layout types. Box is a
 * fixed-size Placeable that records where it is placed. The placement scope, 200 wide and left to
 * right, is where the drawer places its three children.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import org.junit.Assert.assertEquals
import org.junit.Test

/** The layout pieces of the toolkit, driven through the real Compose layout types. */
class LibLayoutTest {
    /** A placeable of a fixed size that records where it was placed. */
    class Box(width: Int, height: Int) : Placeable() {
        var placedAt: IntOffset? = null

        init {
            measuredSize = IntSize(width, height)
        }

        override fun placeAt(position: IntOffset, zIndex: Float, layerBlock: (GraphicsLayerScope.() -> Unit)?) {
            placedAt = position
        }

        override fun get(alignmentLine: androidx.compose.ui.layout.AlignmentLine) = 0
    }

    private val scope = object : Placeable.PlacementScope() {
        override val parentWidth = 200
        override val parentLayoutDirection = LayoutDirection.Ltr
    }

    @Test
    fun biasAbsoluteAlignmentPlacesByBiasAtTheTop() {
        val centred: Alignment = BiasAbsoluteAlignment(0f)
        // Free space is 120 - 20 = 100 across and 50 - 10 = 40 down; bias 0 puts x at half of 100,
        // that is 50, while y stays 0.
        assertEquals(IntOffset(50, 0), centred.align(IntSize(20, 10), IntSize(120, 50), LayoutDirection.Ltr))
        // absolute: a right-to-left layout does not mirror the bias
        assertEquals(IntOffset(100, 0), BiasAbsoluteAlignment(1f).align(IntSize(20, 10), IntSize(120, 50), LayoutDirection.Rtl))
    }

    @Test
    fun imageOverlayDrawerCentresTheIndicatorThenPlacesIconAndRipple() {
        val indicator = Box(60, 20)
        val icon = Box(24, 24)
        val ripple = Box(40, 40)
        ImageOverlayDrawer(indicator, icon, 18, 4, ripple, 10, -4, 40, 32, 0.toByte()).invoke(scope)
        // The indicator is centred in 40 x 32: (40 - 60) / 2 = -10 and (32 - 20) / 2 = 6. The icon
        // and ripple go to the offsets passed in.
        assertEquals(IntOffset(-10, 6), indicator.placedAt)
        assertEquals(IntOffset(18, 4), icon.placedAt)
        assertEquals(IntOffset(10, -4), ripple.placedAt)
    }
}
