/*
 * Draws one of two page sections, chosen by kind, and reads two shared value holders on every
 * pass. Kind 0 draws a header, an optional subtitle from the first holder, and an "Empty" note
 * when the second holder's list is present but empty. Any other kind draws an explanatory
 * paragraph, a progress indicator while both holders are null, and a "Library folders" heading.
 */
package unnamed;

import java.util.List;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class LibraryPageContent implements Function3 {
    public final byte kind;
    public final MutableState firstState;
    public final MutableState secondState;

    public LibraryPageContent(MutableState firstState, MutableState secondState, byte kind) {
        this.kind = kind;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Modifier modifier = Modifier.Companion;
        State secondState = this.secondState;
        State firstState = this.firstState;
        switch (kind) {
            case 0: {
                LazyItemScope scope = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                // When shouldExecute returns false, skipToGroupEnd is called instead and nothing is drawn;
                // Unit is returned either way.
                if (composer.shouldExecute((flags & 0x11) != 16, flags & 1)) {
                    TextStyle titleStyle = ((AppTypography) composer.consume(LocalAppTypography.LOCAL)).titleMedium;
                    CompositionLocal colorsKey = LocalColorScheme.LOCAL;
                    long primary = ((AppColorScheme) composer.consume(colorsKey)).primary;
                    MessageDisplay.text("In Trove", LayoutModifiers.padding(modifier, 16.0f), primary, 0L, 0L, 0L, 0, false, 0, 0, titleStyle, composer, 54, 0, 131064);
                    String subtitle = (String) firstState.getValue();
                    if (subtitle == null) {
                        // Each branch opens exactly one group and the shared endReplaceGroup below closes
                        // it. The null and present subtitle cases thus stay balanced under
                        // different keys.
                        composer.startReplaceGroup(-1000285291);
                    } else {
                        composer.startReplaceGroup(-1000285290);
                        long accent = ((AppColorScheme) composer.consume(colorsKey)).secondary;
                        MessageDisplay.text(subtitle, LayoutModifiers.paddingSymmetric(modifier, 16.0f, 0.0f, 2), accent, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 48, 0, 262136);
                    }
                    composer.endReplaceGroup();
                    List list = (List) secondState.getValue();
                    // A null list shows nothing, and so does a non-empty one; only a present,
                    // empty list shows the note.
                    if (list != null && list.isEmpty()) {
                        composer.startReplaceGroup(-1000133266);
                        long subdued = ((AppColorScheme) composer.consume(colorsKey)).onSurfaceVariant;
                        MessageDisplay.text("Empty", LayoutModifiers.paddingSymmetric(modifier, 16.0f, 0.0f, 2), subdued, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 54, 0, 262136);
                    } else {
                        composer.startReplaceGroup(-1000023712);
                    }
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                LazyItemScope scope = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                if (composer.shouldExecute((flags & 0x11) != 16, flags & 1)) {
                    CompositionLocal colorsKey = LocalColorScheme.LOCAL;
                    long subdued = ((AppColorScheme) composer.consume(colorsKey)).onSurfaceVariant;
                    MessageDisplay.text("What Photos shows, here and in Trove's web Photos view. Stored in your Trove, so all your devices agree.", LayoutModifiers.padding(modifier, 16.0f), subdued, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 54, 0, 262136);
                    // The spinner shows only while both the library info and the second holder's
                    // string are null. Once either is set, an empty group takes its place.
                    if (firstState.getValue() == null && secondState.getValue() == null) {
                        composer.startReplaceGroup(152385290);
                        ProgressIndicator.render(LayoutModifiers.padding(modifier, 16.0f), 0L, 0.0f, 0L, 0, 0.0f, composer, 6, 62);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(152471780);
                        composer.endReplaceGroup();
                    }
                    // The heading is drawn on every run, whichever holder has a value.
                    TextStyle titleStyle = ((AppTypography) composer.consume(LocalAppTypography.LOCAL)).titleMedium;
                    long primary = ((AppColorScheme) composer.consume(colorsKey)).primary;
                    MessageDisplay.text("Library folders", LayoutModifiers.paddingSymmetric(modifier, 16.0f, 0.0f, 2), primary, 0L, 0L, 0L, 0, false, 0, 0, titleStyle, composer, 54, 0, 131064);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
