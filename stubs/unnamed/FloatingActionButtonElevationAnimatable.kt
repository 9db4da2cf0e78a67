// Stands in for material3's private FloatingActionButtonElevationAnimatable: the elevation follows the latest
// interaction (pressed, hovered, focused, else the default), here set at once instead of animated.
package unnamed

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.mutableFloatStateOf

class FloatingActionButtonElevationAnimatable(val defaultElevation: Float, val pressedElevation: Float, val hoveredElevation: Float, val focusedElevation: Float) {
    val elevation = mutableFloatStateOf(defaultElevation)

    suspend fun animateElevation(to: Interaction?) {
        elevation.floatValue = when (to) {
            is PressInteraction.Press -> pressedElevation
            is HoverInteraction.Enter -> hoveredElevation
            is FocusInteraction.Focus -> focusedElevation
            else -> defaultElevation
        }
    }
}
