// Stands in for the library pieces merged into MediaHelper whose types no public API offers: unidentified matcher and
// store-reset interfaces and merged singletons, androidx.window's internal bounds calculator with its WindowMetrics
// (bounds, density), the constructible VisualTransformation (identity here), and material3's internal
// CommonDecorationBox with its label position (label above the field, placeholder while empty).
package unnamed

import android.content.Context
import android.graphics.Rect
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

interface ValueMatcher {
    fun matches(first: Any?, second: Any?): Boolean
}

interface ClearableStore {
    fun clear()
}

interface StoreResetter {
    fun reset(store: ClearableStore)
}

class WindowContext

class WindowBounds(val bounds: Rect, val density: Float)

interface WindowBoundsCalculator {
    fun compute(context: Context, windowContext: WindowContext): WindowBounds
}

class Variant(val value: Int)

class Defaults

class TextTransformation(val kind: Int) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText = TransformedText(text, OffsetMapping.Identity)
}

class LabelPosition

@Composable
fun CommonDecorationBox(
    value: String,
    innerTextField: @Composable () -> Unit,
    labelPosition: LabelPosition,
    label: (@Composable () -> Unit)?,
    placeholder: (@Composable () -> Unit)?,
    leadingIcon: (@Composable () -> Unit)?,
    singleLine: Boolean,
    enabled: Boolean,
    interactionSource: InteractionSource,
    contentPadding: PaddingValues,
    colors: TextFieldColors,
    container: @Composable () -> Unit,
) {
    Box {
        container()
        Row(Modifier.padding(contentPadding)) {
            leadingIcon?.invoke()
            Column {
                label?.invoke()
                Box {
                    if (value.isEmpty()) placeholder?.invoke()
                    innerTextField()
                }
            }
        }
    }
}
