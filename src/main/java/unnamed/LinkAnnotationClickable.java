/*
 * Value object that pairs a tag with an optional style set; equality and hashing use both fields,
 * while the string form shows only the tag.
 */
package unnamed;

import androidx.compose.ui.text.TextLinkStyles;
import kotlin.jvm.internal.Intrinsics;

public final class LinkAnnotationClickable extends BaseCallback {
    public final String tag;
    public final TextLinkStyles styles;

    public LinkAnnotationClickable(String tag, TextLinkStyles styles) {
        this.tag = tag;
        this.styles = styles;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof LinkAnnotationClickable) {
            LinkAnnotationClickable value = (LinkAnnotationClickable) other;
            // The tag must be non-null here, since equals is called on it directly, while the
            // styles are compared through Intrinsics.areEqual.
            return this.tag.equals(value.tag) && Intrinsics.areEqual(this.styles, value.styles);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = this.tag.hashCode();
        TextLinkStyles styleSet = this.styles;
        // A null style set contributes 0, and the sum is multiplied by 31 once more; for example,
        // tag hash 1 with null styles gives (1*31+0)*31 = 961.
        return ((result * 31) + (styleSet != null ? styleSet.hashCode() : 0)) * 31;
    }

    @Override
    public final String toString() {
        return "LinkAnnotation.Clickable(tag=" + this.tag + ")";
    }
}
