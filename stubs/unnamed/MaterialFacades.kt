// Facades over material3 components for the Java screens (Kotlin names mangled by Dp/Color). Each keeps the parameter
// order of the compiled call, whose $default bits sit at the real function's positions for the parameters kept here.
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.Image
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.window.DialogProperties
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ListItem
import androidx.compose.material.icons.outlined.Place
import coil3.compose.AsyncImage
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

object MaterialWidgets {
    @JvmStatic @JvmName("divider") @Composable
    fun divider(modifier: Modifier? = Modifier, thickness: Dp = DividerDefaults.Thickness, color: Color = DividerDefaults.color) =
        HorizontalDivider(modifier ?: Modifier, thickness, color)
}

object Chips {
    @JvmStatic @Composable
    fun filterChip(
        selected: Boolean, onClick: () -> Unit, label: Any, modifier: Modifier? = Modifier,
        enabled: Boolean = true, leadingIcon: (@Composable () -> Unit)? = null, trailingIcon: (@Composable () -> Unit)? = null,
        shape: Any? = null, colors: Any? = null
    
    ) = @Suppress("UNCHECKED_CAST") FilterChip(selected, onClick, lambda<@Composable () -> Unit>(label), modifier ?: Modifier, enabled, leadingIcon, trailingIcon)
}

object BitmapUtils {
    /** Stands in for Compose UI's DepthSortedSet comparator (DepthComparator, internal): layout nodes by depth, then by hash code. */
    @JvmField
    val nodeComparator: Comparator<LayoutNode> = compareBy<LayoutNode> { it.depth }.thenBy { it.hashCode() }

    @JvmStatic @Composable
    fun textButton(
        onClick: () -> Unit, modifier: Modifier? = Modifier, enabled: Boolean = true, shape: Any? = null, colors: Any? = null,
        elevation: Any? = null, content: @Composable RowScope.() -> Unit
    ) = TextButton(onClick, modifier ?: Modifier, enabled, content = content)
}

object IconViews {
    /** material3 Icon(imageVector, contentDescription, modifier, tint); $default bits 4 modifier, 8 tint. */
    @JvmStatic @JvmName("icon") @Composable
    fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier? = Modifier, tint: Color = LocalContentColor.current) =
        Icon(imageVector, contentDescription, modifier ?: Modifier, tint)

    /** foundation Image(imageVector, ...) in the order of the compiled call (alpha before contentScale). */
    @JvmStatic @JvmName("image") @Composable
    fun image(
        imageVector: ImageVector, contentDescription: String? = null, modifier: Modifier? = Modifier, alignment: Alignment? = Alignment.Center,
        alpha: Float = DefaultAlpha, contentScale: ContentScale? = ContentScale.Fit, colorFilter: ColorFilter?
    ) = Image(imageVector, contentDescription, modifier ?: Modifier, alignment ?: Alignment.Center, contentScale ?: ContentScale.Fit, alpha, colorFilter)

    /** material-icons' backing fields of the icons ToolbarActionHandler and PhotoBrowserComposables build on first use. */
    @JvmField var rotateLeft: ImageVector? = null
    @JvmField var rotateRight: ImageVector? = null
    @JvmField var search: ImageVector? = null
    @JvmField var place: ImageVector? = null

    // material-icons getters for the toolbars (the closest icons of material-icons-core)
    @JvmStatic fun close(): ImageVector = Icons.Filled.Close
    @JvmStatic fun more(): ImageVector = Icons.Filled.MoreVert
    @JvmStatic fun add(): ImageVector = Icons.Filled.Add
    @JvmStatic fun delete(): ImageVector = Icons.Filled.Delete
    @JvmStatic fun back(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack
    @JvmStatic fun share(): ImageVector = Icons.Filled.Share

    /** The unidentified image that ToolbarActionHandler's case 10 draws: a plain blank 24dp vector. */
    @JvmField val blankImage: ImageVector = materialIcon("Filled.Image") { this }

    /** "Save to phone": an arrow down onto a line (not in material-icons-core), built once. */
    @JvmStatic fun saveToPhone(): ImageVector = saveToPhone
    private val saveToPhone: ImageVector by lazy {
        materialIcon("Filled.SaveToPhone") {
            materialPath {
                moveTo(5f, 20f); horizontalLineToRelative(14f); verticalLineToRelative(-2f); horizontalLineTo(5f); close()
                moveTo(19f, 9f); horizontalLineToRelative(-4f); verticalLineTo(3f); horizontalLineTo(9f); verticalLineToRelative(6f)
                horizontalLineTo(5f); lineToRelative(7f, 7f); close()
            }
        }
    }

    /** The unidentified icon without a description (ToolbarActionHandler id 28 and default): a plain blank 24dp vector. */
    @JvmStatic fun plain(): ImageVector = plain
    private val plain: ImageVector by lazy { materialIcon("Filled.Plain") { this } }
}

// A plain erased cast: Kotlin's checked cast to a function type takes a compiled composable lambda (which implements
// every FunctionN) for its first arity only.
@Suppress("UNCHECKED_CAST")
private fun <T> lambda(content: Any?): T = content as T

private fun slot(content: Any?): (@Composable () -> Unit)? = lambda(content)

object ScreenWidgets {
    /** Coil's AsyncImage through the app's singleton image loader (App is its factory). */
    @JvmStatic @JvmName("image") @Composable
    fun image(model: Any?, contentDescription: String?, modifier: Modifier? = Modifier, contentScale: ContentScale = ContentScale.Fit) =
        AsyncImage(model, contentDescription, modifier ?: Modifier, contentScale = contentScale)

    /** material3 Scaffold, same parameter order; slots are the compiled composable lambdas. */
    @JvmStatic @JvmName("scaffold") @Composable
    fun scaffold(
        modifier: Modifier? = Modifier, topBar: Any? = null, bottomBar: Any? = null, snackbarHost: Any? = null,
        floatingActionButton: Any? = null, floatingActionButtonPosition: FabPosition = FabPosition.End,
        containerColor: Color = MaterialTheme.colorScheme.background, contentColor: Color = contentColorFor(containerColor),
        contentWindowInsets: WindowInsets = ScaffoldDefaults.contentWindowInsets, content: Any
    ) = @Suppress("UNCHECKED_CAST") Scaffold(modifier ?: Modifier, slot(topBar) ?: {}, slot(bottomBar) ?: {}, slot(snackbarHost) ?: {},
        slot(floatingActionButton) ?: {}, floatingActionButtonPosition, containerColor, contentColor, contentWindowInsets,
        lambda<@Composable (PaddingValues) -> Unit>(content))
}

object ListWidgets {
    /** material3 DropdownMenuItem(text, onClick) in the order of the compiled call (onClick first). */
    @JvmStatic @JvmName("menuItem") @Composable
    fun menuItem(onClick: () -> Unit, text: Any) = DropdownMenuItem(slot(text)!!, onClick)

    /** material3 ListItem: headline, modifier, overline, supporting, leading, trailing ($default bits 4, 8, 16, 32 for the last four). */
    @JvmStatic @JvmName("listItem") @Composable
    fun listItem(
        headlineContent: Any, modifier: Modifier? = Modifier, overlineContent: Any? = null, supportingContent: Any? = null,
        leadingContent: Any? = null, trailingContent: Any? = null
    ) = ListItem(slot(headlineContent)!!, modifier ?: Modifier, slot(overlineContent), slot(supportingContent), slot(leadingContent), slot(trailingContent))
}

object Dialogs {
    /**
     * material3 AlertDialog as R8 left its calls: no shape and no tonal elevation (those keep their defaults), the
     * other parameters in AlertDialog's order.
     */
    @JvmStatic @JvmName("alert") @Composable
    fun alert(
        onDismissRequest: () -> Unit, confirmButton: Any, modifier: Modifier? = Modifier, dismissButton: Any? = null,
        icon: Any? = null, title: Any? = null, text: Any? = null, containerColor: Color = AlertDialogDefaults.containerColor,
        iconContentColor: Color = AlertDialogDefaults.iconContentColor, titleContentColor: Color = AlertDialogDefaults.titleContentColor,
        textContentColor: Color = AlertDialogDefaults.textContentColor, properties: DialogProperties? = DialogProperties()
    ) = AlertDialog(onDismissRequest, slot(confirmButton)!!, modifier ?: Modifier, slot(dismissButton), slot(icon), slot(title),
        slot(text), containerColor = containerColor, iconContentColor = iconContentColor, titleContentColor = titleContentColor,
        textContentColor = textContentColor, properties = properties ?: DialogProperties())
}
