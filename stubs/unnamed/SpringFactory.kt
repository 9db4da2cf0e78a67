// Stand-in for Compose animation's spring() as R8 left it in the Java code: spring$default with Kotlin's $default
// mask (bit 0 = dampingRatio, bit 1 = stiffness, bit 2 = visibilityThreshold take their defaults).
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

object SpringFactory {
    @JvmStatic
    fun <T> create(dampingRatio: Float, stiffness: Float, visibilityThreshold: T?, defaults: Int): AnimationSpec<T> = spring(
        if (defaults and 1 != 0) Spring.DampingRatioNoBouncy else dampingRatio,
        if (defaults and 2 != 0) Spring.StiffnessMedium else stiffness,
        if (defaults and 4 != 0) null else visibilityThreshold,
    )
}
