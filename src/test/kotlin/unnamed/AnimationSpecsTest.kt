/*
 * Checks what the animation builders in AnimationSpecs return and how ScaleState moves its scales.
 * Each result is compared with values built from Compose's own animation API: fades, the
 * horizontal size change behind an expand or shrink, and Animatable values driven by a hand-made
 * frame clock. The file-wide suppression lets the test read members the library keeps internal,
 * such as a transition's data and changeSize.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test

class AnimationSpecsTest {
    @Test fun fadesUseTheDefaultSpringWhenAsked() {
        val spring = spring<Float>(stiffness = 400f)
        // With null as the first argument, both builders must equal a plain fade that starts or
        // ends at alpha 0 on a spring of stiffness 400 with default damping.
        assertEquals(fadeIn(spring, 0f), AnimationSpecs.createFadeInSpring(null, 3))
        assertEquals(fadeOut(spring, 0f), AnimationSpecs.createFadeOutSpring(null, 3))
    }

    @Test fun horizontalExpandAndShrinkChangeTheWidthFromTheAlignedEdge() {
        // The expand grows from the end edge: a full size of 100x50 maps to 0x50, so only the
        // width animates, and the spring stops within one pixel each way.
        val expand = AnimationSpecs.createOffsetSpring(null, null, 3).data.changeSize!!
        assertEquals(Alignment.CenterEnd, expand.alignment)
        assertEquals(IntSize(0, 50), expand.size(IntSize(100, 50)))
        assertEquals(IntSize(1, 1), (expand.animationSpec as SpringSpec).visibilityThreshold)
        // A horizontal Alignment.Start becomes the two-dimensional CenterStart, and the shrink
        // collapses the width the same way.
        val shrink = AnimationSpecs.createSizeSpring(null, Alignment.Start, 1).data.changeSize!!
        assertEquals(Alignment.CenterStart, shrink.alignment)
        assertEquals(IntSize(0, 50), shrink.size(IntSize(100, 50)))
    }

    @Test fun applyScaleAnimatesTheScaleThatIsThere() = runBlocking {
        // runBlocking has no frame clock, and Animatable needs one in its context to animate. This
        // clock hands out the current time, then advances it by 16 ms, so each snap ends on its
        // first frame.
        val clock = object : MonotonicFrameClock {
            var t = 0L
            override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(t.also { t += 16_000_000L })
        }
        withContext(clock) {
            // The plain scale is set to 2.5, and the alternate call on this state must leave it
            // there.
            val state = ScaleState(Animatable(1f), null, false, snap())
            state.applyScale(2.5f)
            state.applyAlternateScale(3f)
            assertEquals(2.5f, state.scale!!.value)
            // The state holds only an alternate Animatable, with the flag true, and
            // applyAlternateScale must move it to the new value.
            val parametric = ScaleState(null, Animatable(1f), true, snap())
            parametric.applyAlternateScale(0.5f)
            assertEquals(0.5f, parametric.alternateScale!!.value)
        }
    }
}
