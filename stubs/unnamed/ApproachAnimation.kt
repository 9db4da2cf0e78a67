// Stands in for Compose foundation's snapping ApproachAnimation (internal), at Float: animate from an offset and a
// velocity, reporting each step's consumed delta.
package unnamed

import androidx.compose.foundation.gestures.ScrollScope

interface ApproachAnimation {
    suspend fun animate(scope: ScrollScope, initialValue: Float?, initialVelocity: Float?, callback: (Float) -> Unit): Any?
}
