// Facades over Compose foundation/runtime functions for the Java screens: Kotlin names mangled by Dp/Color/Role, and
// the Layout node-update steps that the compiled code inlined (Updater.set and friends are value-class members).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.runtime.cache
import androidx.compose.ui.graphics.Shape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

object PaintUtils {
    /** Modifier.clickable with Kotlin's $default mask: bit 1 keeps enabled (true), bit 2 the label (null). */
    @JvmStatic fun clickable(modifier: Modifier, enabled: Boolean, label: String?, onClick: () -> Unit, defaults: Int): Modifier =
        modifier.clickable(enabled = defaults and 1 != 0 || enabled, onClickLabel = if (defaults and 2 != 0) null else label, onClick = onClick)
}

object Arrangements {
    @JvmStatic fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}

/** rememberComposableLambda for Java: the lambda is kept in the composer's slot under [key] and tracks [block]. */
object ComposeLambdas {
    /** material-icons' backing field of Outlined.CloudOff, built on first use by the grid tiles. */
    @JvmField var cloudOffIcon: androidx.compose.ui.graphics.vector.ImageVector? = null

    @JvmStatic fun composableLambda(key: Int, block: Any, composer: Composer): ComposableLambda =
        composableLambda(composer, key, true, block)
}

/** The node updates of an inlined Layout (ReusableComposeNode's update block). */
object NodeUpdater {
    @JvmStatic fun set(setter: Function2<*, *, *>, composer: Composer, value: Any?) =
        Updater<Any?>(composer).set(value, setter as Any?.(Any?) -> Unit)

    /** The compound key hash of the node, set like the other properties. */
    @JvmStatic fun setKeyHash(hash: Int, composer: Composer, setter: Function2<*, *, *>, @Suppress("UNUSED_PARAMETER") same: Composer) =
        Updater<Any?>(composer).set(hash, setter as Any?.(Int) -> Unit)

    /** The step this runtime's Layout takes after the key hash: a deactivated node asserts it is not updated. */
    @JvmStatic fun syncKeyHash(composer: Composer) =
        Updater<Any?>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion as Any?.() -> Unit)
}

/** Size modifiers (Dp values as floats) for the Java screens. */
object ModifierFactory {
    @JvmField val FILL_MAX_WIDTH: Modifier = Modifier.fillMaxWidth()
    @JvmField val FILL_MAX_HEIGHT: Modifier = Modifier.fillMaxHeight()
    @JvmField val FILL_MAX_SIZE: Modifier = Modifier.fillMaxSize()
    /** A square tile as wide as its column. */
    @JvmField val SQUARE_TILE: Modifier = Modifier.fillMaxWidth().aspectRatio(1f)
    @JvmStatic fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
    @JvmStatic fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)
    @JvmStatic fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)
}

object ShapeFactory {
    @JvmStatic fun rounded(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)
}

object ComposeHelpers {
    @JvmStatic fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)
    @JvmStatic fun solidColor(color: Long): SolidColor = SolidColor(Color(color.toULong()))
    /** remember(color) { ColorFilter.tint(color) } as the compiled code keeps it: the composer's slot, renewed when the colour changes. */
    @JvmStatic fun tintFilter(color: Long, composer: Composer): ColorFilter =
        composer.cache(composer.changed(color)) { ColorFilter.tint(Color(color.toULong())) }
}

/** rememberSaveable(*inputs, init = init) for Java (javac finds its two overloads ambiguous); the default saver. */
object SaveableStates {
    @JvmStatic @JvmName("rememberSaveable") @Composable
    fun rememberSaveable(inputs: Array<Any?>, init: () -> Any): Any = androidx.compose.runtime.saveable.rememberSaveable(*inputs, init = init)
}
