/*
 * Draws one of two page sections, chosen by kind, and reads two shared value holders on every
 * pass. Kind 0 draws a header, an optional subtitle from the first holder, and an "Empty" note
 * when the second holder's list is present but empty. Any other kind draws an explanatory
 * paragraph, a progress indicator while both holders are null, and a "Library folders" heading.
 */
package unnamed;

import java.util.List;

public final class LibraryPageContent implements TriFunction {
    public final byte kind;
    public final MutableValueHolder firstState;
    public final MutableValueHolder secondState;

    public LibraryPageContent(MutableValueHolder firstState, MutableValueHolder secondState, byte kind) {
        this.kind = kind;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        ValueHolder secondState = this.secondState;
        ValueHolder firstState = this.firstState;
        switch (kind) {
            case 0: {
                ContentScope scope = (ContentScope) obj;
                ActionScope composer = (ActionScope) obj2;
                int flags = (Integer) obj3;
                // When shouldRun returns false, skipRest is called instead and nothing is drawn;
                // Unit is returned either way.
                if (composer.shouldRun(flags & 1, (flags & 0x11) != 16)) {
                    TextAppearance titleStyle = ((AppTypography) composer.read(LocalAppTypography.LOCAL)).title;
                    LocalKey colorsKey = LocalColorScheme.LOCAL;
                    long primary = ((ColorScheme) composer.read(colorsKey)).primary;
                    MessageDisplay.text("In Trove", LayoutModifiers.padding(modifier, 16.0f), primary, 0L, 0L, 0L, 0, false, 0, 0, titleStyle, composer, 54, 0, 131064);
                    String subtitle = (String) firstState.getValue();
                    if (subtitle == null) {
                        // Each branch opens exactly one group and the shared endGroup below closes
                        // it. The null and present subtitle cases thus stay balanced under
                        // different keys.
                        composer.startGroup(-1000285291);
                    } else {
                        composer.startGroup(-1000285290);
                        long accent = ((ColorScheme) composer.read(colorsKey)).accent;
                        MessageDisplay.text(subtitle, LayoutModifiers.paddingSymmetric(modifier, 16.0f, 0.0f, 2), accent, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 48, 0, 262136);
                    }
                    composer.endGroup(false);
                    List list = (List) secondState.getValue();
                    // A null list shows nothing, and so does a non-empty one; only a present,
                    // empty list shows the note.
                    if (list != null && list.isEmpty()) {
                        composer.startGroup(-1000133266);
                        long subdued = ((ColorScheme) composer.read(colorsKey)).subdued;
                        MessageDisplay.text("Empty", LayoutModifiers.paddingSymmetric(modifier, 16.0f, 0.0f, 2), subdued, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 54, 0, 262136);
                    } else {
                        composer.startGroup(-1000023712);
                    }
                    composer.endGroup(false);
                } else {
                    composer.skipRest();
                }
                return unit;
            }
            default: {
                ContentScope scope = (ContentScope) obj;
                ActionScope composer = (ActionScope) obj2;
                int flags = (Integer) obj3;
                if (composer.shouldRun(flags & 1, (flags & 0x11) != 16)) {
                    LocalKey colorsKey = LocalColorScheme.LOCAL;
                    long subdued = ((ColorScheme) composer.read(colorsKey)).subdued;
                    MessageDisplay.text("What Photos shows, here and in Trove's web Photos view. Stored in your Trove, so all your devices agree.", LayoutModifiers.padding(modifier, 16.0f), subdued, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 54, 0, 262136);
                    // The spinner shows only while both the library info and the second holder's
                    // string are null. Once either is set, an empty group takes its place.
                    if ((LibraryInfo) firstState.getValue() == null && (String) secondState.getValue() == null) {
                        composer.startGroup(152385290);
                        ProgressIndicator.render(LayoutModifiers.padding(modifier, 16.0f), 0L, 0.0f, 0L, 0, 0.0f, composer, 6, 62);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(152471780);
                        composer.endGroup(false);
                    }
                    // The heading is drawn on every run, whichever holder has a value.
                    TextAppearance titleStyle = ((AppTypography) composer.read(LocalAppTypography.LOCAL)).title;
                    long primary = ((ColorScheme) composer.read(colorsKey)).primary;
                    MessageDisplay.text("Library folders", LayoutModifiers.paddingSymmetric(modifier, 16.0f, 0.0f, 2), primary, 0L, 0L, 0L, 0, false, 0, 0, titleStyle, composer, 54, 0, 131064);
                } else {
                    composer.skipRest();
                }
                return unit;
            }
        }
    }
}
