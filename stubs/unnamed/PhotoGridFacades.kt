// Facades for the photo grid and the access screen's Java code (PhotoComposablesKt, ContentLambda): material3 Surface,
// AlertDialog, Button, OutlinedButton and LinearProgressIndicator (Kotlin names mangled by
// Dp/Color), in the parameter order of the compiled calls; material-icons' backing fields of the icons the tiles build.
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

@Suppress("UNCHECKED_CAST")
private fun <T> slotOf(content: Any?): T = content as T

/** material3 Surface without its border (R8 dropped it); the content is the compiled composable lambda. */
object SurfaceKt {
    @JvmStatic @JvmName("surface") @Composable
    fun surface(
        modifier: Modifier?, shape: Shape?, color: Color, contentColor: Color = contentColorFor(color), tonalElevation: Dp = 0.dp,
        shadowElevation: Dp = 0.dp, content: Any,
    ) = Surface(modifier ?: Modifier, shape ?: androidx.compose.ui.graphics.RectangleShape, color, contentColor, tonalElevation,
        shadowElevation, content = slotOf<@Composable () -> Unit>(content))
}

/** material3 AlertDialog without icon and tonal elevation (R8 dropped them); title and text are the compiled lambdas. */
object PhotoScaffold {
    @JvmStatic @JvmName("show") @Composable
    fun show(
        onDismissRequest: () -> Unit, confirmButton: Any, modifier: Modifier? = Modifier, dismissButton: Any?, title: Any?, text: Any?,
        shape: Shape?, containerColor: Color = AlertDialogDefaults.containerColor, iconContentColor: Color = AlertDialogDefaults.iconContentColor,
        titleContentColor: Color = AlertDialogDefaults.titleContentColor, textContentColor: Color = AlertDialogDefaults.textContentColor,
        properties: DialogProperties? = DialogProperties(),
    ) = AlertDialog(onDismissRequest, slotOf(confirmButton), modifier ?: Modifier, slotOf(dismissButton), null, slotOf(title), slotOf(text),
        shape ?: AlertDialogDefaults.shape, containerColor, iconContentColor, titleContentColor, textContentColor,
        properties = properties ?: DialogProperties())
}

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
/** material3 LinearProgressIndicator(progress, ...) as the compiled call passes it: zero colours, cap and gap mean the defaults. */
object ProgressIndicators {
    @JvmStatic @JvmName("indicator") @Composable
    fun indicator(progress: () -> Float, modifier: Modifier?, color: Long, trackColor: Long, strokeCap: Int, gapSize: Float, stopIndicator: Any?) =
        LinearProgressIndicator(progress, modifier ?: Modifier,
            if (color == 0L) ProgressIndicatorDefaults.linearColor else Color(color.toULong()),
            if (trackColor == 0L) ProgressIndicatorDefaults.linearTrackColor else Color(trackColor.toULong()),
            if (strokeCap == 0) ProgressIndicatorDefaults.LinearStrokeCap else StrokeCap.Square,
            if (gapSize == 0f) ProgressIndicatorDefaults.LinearIndicatorTrackGapSize else gapSize.dp)
}

/** material3 Button and OutlinedButton as the access screen calls them (R8 dropped the trailing defaults it never set). */
object Buttons {
    @JvmStatic @JvmName("primaryButton") @Composable
    fun primaryButton(
        onClick: () -> Unit, modifier: Modifier? = Modifier, enabled: Boolean = true, shape: Any? = null, colors: Any? = null,
        elevation: Any? = null, border: Any? = null, contentPadding: Any? = null, content: @Composable RowScope.() -> Unit,
    ) = Button(onClick, modifier ?: Modifier, enabled, content = content)

    @JvmStatic @JvmName("secondaryButton") @Composable
    fun secondaryButton(
        onClick: () -> Unit, modifier: Modifier? = Modifier, enabled: Boolean = true, shape: Any? = null, colors: Any? = null,
        elevation: Any? = null, border: Any? = null, content: @Composable RowScope.() -> Unit,
    ) = OutlinedButton(onClick, modifier ?: Modifier, enabled, content = content)
}

/** The tiles' video mark: a material-icons-core icon (the compiled getter did not survive). */
object VectorFactory {
    @JvmStatic fun videoIcon(): ImageVector = Icons.Filled.PlayArrow
}

/** The full-page message's icon: a material-icons-core icon (the compiled getter did not survive). */
object MediaRows {
    @JvmStatic fun icon(): ImageVector = Icons.Filled.Info
}

/** material-icons' backing fields of Filled.Cloud and Filled.CheckCircle, built on first use by the grid tiles. */
object ComposeUtils {
    @JvmField var cloudIcon: ImageVector? = null
}

object CollectionUtils {
    @JvmField var checkCircleIcon: ImageVector? = null
}
