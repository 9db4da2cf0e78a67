// Facade over material3 Text for the Java screens (its Kotlin name is mangled by Color/TextUnit). The parameter list
// is the one R8 left in the compiled calls; the $default bits they pass sit at Text's own positions for modifier,
// color and overflow..minLines, which are this function's positions too. A null style means the theme's LocalTextStyle.
package unnamed

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

object MessageDisplay {
    @JvmStatic @JvmName("text") @Composable
    fun text(
        text: String, modifier: Modifier? = Modifier, color: Color = Color.Unspecified, fontSize: TextUnit,
        letterSpacing: TextUnit, lineHeight: TextUnit, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE, minLines: Int = 1, style: TextStyle?
    ) = Text(text, modifier ?: Modifier, color, fontSize = fontSize, letterSpacing = letterSpacing, lineHeight = lineHeight,
        overflow = overflow, softWrap = softWrap, maxLines = maxLines, minLines = minLines, style = style ?: LocalTextStyle.current)
}
