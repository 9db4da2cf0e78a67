/*
 * Emits one small piece of toolbar or dialog content, picked by a byte id. Ids 0 to 28 each choose
 * a fixed text string or icon, and any other id falls to the default branch. invoke receives a Composer and
 * a boxed Integer. Every branch first calls shouldExecute on that Composer with two values taken from the Integer's
 * low bits, draws only when shouldExecute returns true, and otherwise calls skipToGroupEnd. Text goes through MessageDisplay.text and
 * icons through IconViews.icon; three icons are built from path data on first use and kept in static fields
 * shared by every instance.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * id is fixed at construction and nothing else is stored, so repeated calls to invoke on one instance
 * always take the same branch.
 */
public final class ToolbarActionHandler implements Function2 {
    /**
     * Values 0 to 28 have their own case; every other byte, negative ones included, takes the
     * default, which emits the same IconViews.plain() icon as case 28.
     */
    public final byte id;

    public ToolbarActionHandler(byte id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte id = this.id;
        Unit unit = Unit.INSTANCE;
        switch (id) {
            case 0:
                Composer composer = (Composer) composerArg;
                int i = ((Integer) changedArg).intValue();
                // shouldExecute gets the low bit of i and whether the low two bits differ from 2. For i = 3
                // that is (1, true), for i = 2 it is (0, false) and for i = 0 it is (0, true).
                // Every case repeats this same test, so a change to how i is read must touch all
                // thirty branches.
                if (composer.shouldExecute((i & 3) != 2, i & 1)) {
                    // Text entries go through MessageDisplay.text, and only the string varies. The other
                    // arguments, including the trailing 6, 0, 262142, are the same in every text
                    // case, so copy them unchanged when adding one.
                    MessageDisplay.text("Delete album", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    // skipToGroupEnd is reached only when shouldExecute returns false, and no content is emitted on that
                    // path.
                    composer.skipToGroupEnd();
                }
                // Every case returns Unit whether or not content was drawn, so the result never
                // tells the caller which path ran.
                return unit;
            case 1:
                Composer composer2 = (Composer) composerArg;
                int i2 = ((Integer) changedArg).intValue();
                // Cases 1 and 2 emit nothing even when shouldExecute returns true; they only make the shouldExecute call
                // and, when it returns false, the skipToGroupEnd call.
                if (!composer2.shouldExecute((i2 & 3) != 2, i2 & 1)) {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                Composer composer3 = (Composer) composerArg;
                int i3 = ((Integer) changedArg).intValue();
                if (!composer3.shouldExecute((i3 & 3) != 2, i3 & 1)) {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 3:
                Composer composer4 = (Composer) composerArg;
                int i4 = ((Integer) changedArg).intValue();
                if (composer4.shouldExecute((i4 & 3) != 2, i4 & 1)) {
                    // Icon entries call IconViews.icon with an icon, a label string or null, a fourth value
                    // and two ints. Cases 3, 5, 7 and 8 pass DefaultStyle.WHITE with 3120, 4, while cases 13
                    // onward pass 0L with 48, 12.
                    IconViews.icon(IconViews.close(), "Close", null, DefaultStyle.WHITE, composer4, 3120, 4);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            case 4:
                Composer composer5 = (Composer) composerArg;
                int i5 = ((Integer) changedArg).intValue();
                if (composer5.shouldExecute((i5 & 3) != 2, i5 & 1)) {
                    MessageDisplay.text("Discard changes?", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer5, 6, 0, 262142);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            case 5:
                Composer composer6 = (Composer) composerArg;
                int i6 = ((Integer) changedArg).intValue();
                if (composer6.shouldExecute((i6 & 3) != 2, i6 & 1)) {
                    IconViews.icon(IconViews.more(), "More", null, DefaultStyle.WHITE, composer6, 3120, 4);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            case 6:
                Composer composer7 = (Composer) composerArg;
                int i7 = ((Integer) changedArg).intValue();
                if (composer7.shouldExecute((i7 & 3) != 2, i7 & 1)) {
                    MessageDisplay.text("Open in another app", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer7, 6, 0, 262142);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            case 7:
                Composer composer8 = (Composer) composerArg;
                int i8 = ((Integer) changedArg).intValue();
                if (composer8.shouldExecute((i8 & 3) != 2, i8 & 1)) {
                    // IconViews.rotateLeft is static, so the cache is shared by every instance of this class.
                    // Only the first call that reaches this point with the field still null pays
                    // for the build.
                    ImageVector icon = IconViews.rotateLeft;
                    // Build the icon once and cache it.
                    if (icon == null) {
                        // The builder takes the icon's name, four 24.0f size values and a boolean
                        // that is true for the two rotate icons and false for Search. Its
                        // remaining arguments are the same in all three builds.
                        ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Outlined.RotateLeft", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        SolidColor fill = ComposeHelpers.solidColor(DefaultStyle.BLACK);
                        // Each run of path calls ends with close(). Case 7 and case 8 have four such
                        // runs each, and case 13 has two.
                        PathBuilder path = new PathBuilder();
                        path.moveTo(7.11f, 8.53f);
                        path.lineTo(5.7f, 7.11f);
                        path.curveTo(4.8f, 8.27f, 4.24f, 9.61f, 4.07f, 11.0f);
                        path.horizontalLineToRelative(2.02f);
                        path.curveToRelative(0.14f, -0.87f, 0.49f, -1.72f, 1.02f, -2.47f);
                        path.close();
                        path.moveTo(6.09f, 13.0f);
                        path.lineTo(4.07f, 13.0f);
                        path.curveToRelative(0.17f, 1.39f, 0.72f, 2.73f, 1.62f, 3.89f);
                        path.lineToRelative(1.41f, -1.42f);
                        path.curveToRelative(-0.52f, -0.75f, -0.87f, -1.59f, -1.01f, -2.47f);
                        path.close();
                        path.moveTo(7.1f, 18.32f);
                        path.curveToRelative(1.16f, 0.9f, 2.51f, 1.44f, 3.9f, 1.61f);
                        path.lineTo(11.0f, 17.9f);
                        path.curveToRelative(-0.87f, -0.15f, -1.71f, -0.49f, -2.46f, -1.03f);
                        path.lineTo(7.1f, 18.32f);
                        path.close();
                        path.moveTo(13.0f, 4.07f);
                        path.lineTo(13.0f, 1.0f);
                        path.lineTo(8.45f, 5.55f);
                        path.lineTo(13.0f, 10.0f);
                        path.lineTo(13.0f, 6.09f);
                        path.curveToRelative(2.84f, 0.48f, 5.0f, 2.94f, 5.0f, 5.91f);
                        path.reflectiveCurveToRelative(-2.16f, 5.43f, -5.0f, 5.91f);
                        path.verticalLineToRelative(2.02f);
                        path.curveToRelative(3.95f, -0.49f, 7.0f, -3.85f, 7.0f, -7.93f);
                        path.reflectiveCurveToRelative(-3.05f, -7.44f, -7.0f, -7.93f);
                        path.close();
                        // The path and fill go into the builder before build() is called, so the built
                        // icon includes them. The result is then stored in IconViews.rotateLeft; without that
                        // store, every call would rebuild the icon.
                        ImageVectorBuilder.addPath(builder, new ArrayList(path.getNodes()), fill);
                        icon = builder.build();
                        IconViews.rotateLeft = icon;
                    }
                    // Unlike the path-built Search icon in case 13, this icon gets a label.
                    IconViews.icon(icon, "Rotate left", null, DefaultStyle.WHITE, composer8, 3120, 4);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unit;
            case 8:
                Composer composer9 = (Composer) composerArg;
                int i9 = ((Integer) changedArg).intValue();
                if (composer9.shouldExecute((i9 & 3) != 2, i9 & 1)) {
                    ImageVector icon2 = IconViews.rotateRight;
                    // Build the icon once and cache it.
                    if (icon2 == null) {
                        // Follows the same build steps as case 7 but is cached separately in
                        // IconViews.rotateRight, so the two rotate icons never overwrite each other.
                        ImageVectorBuilder builder2 = new ImageVectorBuilder("AutoMirrored.Outlined.RotateRight", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        SolidColor fill2 = ComposeHelpers.solidColor(DefaultStyle.BLACK);
                        PathBuilder path2 = new PathBuilder();
                        path2.moveTo(15.55f, 5.55f);
                        path2.lineTo(11.0f, 1.0f);
                        path2.verticalLineToRelative(3.07f);
                        path2.curveTo(7.06f, 4.56f, 4.0f, 7.92f, 4.0f, 12.0f);
                        path2.reflectiveCurveToRelative(3.05f, 7.44f, 7.0f, 7.93f);
                        path2.verticalLineToRelative(-2.02f);
                        path2.curveToRelative(-2.84f, -0.48f, -5.0f, -2.94f, -5.0f, -5.91f);
                        path2.reflectiveCurveToRelative(2.16f, -5.43f, 5.0f, -5.91f);
                        path2.lineTo(11.0f, 10.0f);
                        path2.lineToRelative(4.55f, -4.45f);
                        path2.close();
                        path2.moveTo(19.93f, 11.0f);
                        path2.curveToRelative(-0.17f, -1.39f, -0.72f, -2.73f, -1.62f, -3.89f);
                        path2.lineToRelative(-1.42f, 1.42f);
                        path2.curveToRelative(0.54f, 0.75f, 0.88f, 1.6f, 1.02f, 2.47f);
                        path2.horizontalLineToRelative(2.02f);
                        path2.close();
                        path2.moveTo(13.0f, 17.9f);
                        path2.verticalLineToRelative(2.02f);
                        path2.curveToRelative(1.39f, -0.17f, 2.74f, -0.71f, 3.9f, -1.61f);
                        path2.lineToRelative(-1.44f, -1.44f);
                        path2.curveToRelative(-0.75f, 0.54f, -1.59f, 0.89f, -2.46f, 1.03f);
                        path2.close();
                        path2.moveTo(16.89f, 15.48f);
                        path2.lineToRelative(1.42f, 1.41f);
                        path2.curveToRelative(0.9f, -1.16f, 1.45f, -2.5f, 1.62f, -3.89f);
                        path2.horizontalLineToRelative(-2.02f);
                        path2.curveToRelative(-0.14f, 0.87f, -0.48f, 1.72f, -1.02f, 2.48f);
                        path2.close();
                        // As in case 7, the path must be added before build() builds the icon that is
                        // stored in IconViews.rotateRight.
                        ImageVectorBuilder.addPath(builder2, new ArrayList(path2.getNodes()), fill2);
                        icon2 = builder2.build();
                        IconViews.rotateRight = icon2;
                    }
                    IconViews.icon(icon2, "Rotate right", null, DefaultStyle.WHITE, composer9, 3120, 4);
                } else {
                    composer9.skipToGroupEnd();
                }
                return unit;
            case 9:
                Composer composer10 = (Composer) composerArg;
                int i10 = ((Integer) changedArg).intValue();
                if (composer10.shouldExecute((i10 & 3) != 2, i10 & 1)) {
                    MessageDisplay.text("Explore", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer10, 6, 0, 262142);
                } else {
                    composer10.skipToGroupEnd();
                }
                return unit;
            case 10:
                Composer composer11 = (Composer) composerArg;
                int i11 = ((Integer) changedArg).intValue();
                if (composer11.shouldExecute((i11 & 3) != 2, i11 & 1)) {
                    // Unlike the other cases, this reads a value from the composer through
                    // consume(LocalColorScheme.LOCAL), casts it to AppColorScheme and takes its background field. It passes that field with the
                    // composer to ComposeHelpers.tintFilter, whose result becomes the seventh argument of IconViews.image next to
                    // IconViews.blankImage. The cast throws if consume yields something other than an AppColorScheme.
                    IconViews.image(IconViews.blankImage, null, null, null, 0.0f, null, ComposeHelpers.tintFilter(((AppColorScheme) composer11.consume(LocalColorScheme.LOCAL)).background, composer11), composer11, 6, 190);
                } else {
                    composer11.skipToGroupEnd();
                }
                return unit;
            case 11:
                Composer composer12 = (Composer) composerArg;
                int i12 = ((Integer) changedArg).intValue();
                if (composer12.shouldExecute((i12 & 3) != 2, i12 & 1)) {
                    MessageDisplay.text("It can't be restored afterwards.", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer12, 6, 0, 262142);
                } else {
                    composer12.skipToGroupEnd();
                }
                return unit;
            case 12:
                Composer composer13 = (Composer) composerArg;
                int i13 = ((Integer) changedArg).intValue();
                if (composer13.shouldExecute((i13 & 3) != 2, i13 & 1)) {
                    MessageDisplay.text("Search names, places, albums, dates", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer13, 6, 0, 262142);
                } else {
                    composer13.skipToGroupEnd();
                }
                return unit;
            case 13:
                Composer composer14 = (Composer) composerArg;
                int i14 = ((Integer) changedArg).intValue();
                if (composer14.shouldExecute((i14 & 3) != 2, i14 & 1)) {
                    // Cached in IconViews.search, apart from the two rotate icons, so clearing one cache
                    // forces only that icon to be rebuilt.
                    ImageVector icon3 = IconViews.search;
                    // Build the icon once and cache it.
                    if (icon3 == null) {
                        ImageVectorBuilder builder3 = new ImageVectorBuilder("Outlined.Search", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        SolidColor fill3 = ComposeHelpers.solidColor(DefaultStyle.BLACK);
                        PathBuilder path3 = new PathBuilder();
                        path3.moveTo(15.5f, 14.0f);
                        path3.horizontalLineToRelative(-0.79f);
                        path3.lineToRelative(-0.28f, -0.27f);
                        path3.curveTo(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f);
                        path3.curveTo(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f);
                        path3.reflectiveCurveTo(3.0f, 5.91f, 3.0f, 9.5f);
                        path3.reflectiveCurveTo(5.91f, 16.0f, 9.5f, 16.0f);
                        path3.curveToRelative(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f);
                        path3.lineToRelative(0.27f, 0.28f);
                        path3.verticalLineToRelative(0.79f);
                        path3.lineToRelative(5.0f, 4.99f);
                        path3.lineTo(20.49f, 19.0f);
                        path3.lineToRelative(-4.99f, -5.0f);
                        path3.close();
                        path3.moveTo(9.5f, 14.0f);
                        path3.curveTo(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f);
                        path3.reflectiveCurveTo(7.01f, 5.0f, 9.5f, 5.0f);
                        path3.reflectiveCurveTo(14.0f, 7.01f, 14.0f, 9.5f);
                        path3.reflectiveCurveTo(11.99f, 14.0f, 9.5f, 14.0f);
                        path3.close();
                        ImageVectorBuilder.addPath(builder3, new ArrayList(path3.getNodes()), fill3);
                        icon3 = builder3.build();
                        IconViews.search = icon3;
                    }
                    // Passes null as the label, unlike the other two built icons, and uses the 48,
                    // 12 argument set.
                    IconViews.icon(icon3, null, null, 0L, composer14, 48, 12);
                } else {
                    composer14.skipToGroupEnd();
                }
                return unit;
            case 14:
                Composer composer15 = (Composer) composerArg;
                int i15 = ((Integer) changedArg).intValue();
                if (composer15.shouldExecute((i15 & 3) != 2, i15 & 1)) {
                    // Icons from here through case 24 come from static factories such as IconViews.add()
                    // rather than being built here, so none of the three caches is touched.
                    IconViews.icon(IconViews.add(), "Add to album", null, 0L, composer15, 48, 12);
                } else {
                    composer15.skipToGroupEnd();
                }
                return unit;
            case 15:
                Composer composer16 = (Composer) composerArg;
                int i16 = ((Integer) changedArg).intValue();
                if (composer16.shouldExecute((i16 & 3) != 2, i16 & 1)) {
                    IconViews.icon(IconViews.share(), "Share", null, 0L, composer16, 48, 12);
                } else {
                    composer16.skipToGroupEnd();
                }
                return unit;
            case 16:
                Composer composer17 = (Composer) composerArg;
                int i17 = ((Integer) changedArg).intValue();
                if (composer17.shouldExecute((i17 & 3) != 2, i17 & 1)) {
                    IconViews.icon(IconViews.saveToPhone(), "Save to phone", null, 0L, composer17, 48, 12);
                } else {
                    composer17.skipToGroupEnd();
                }
                return unit;
            case 17:
                Composer composer18 = (Composer) composerArg;
                int i18 = ((Integer) changedArg).intValue();
                if (composer18.shouldExecute((i18 & 3) != 2, i18 & 1)) {
                    IconViews.icon(IconViews.delete(), "Delete", null, 0L, composer18, 48, 12);
                } else {
                    composer18.skipToGroupEnd();
                }
                return unit;
            case 18:
                Composer composer19 = (Composer) composerArg;
                int i19 = ((Integer) changedArg).intValue();
                if (composer19.shouldExecute((i19 & 3) != 2, i19 & 1)) {
                    // Cases 18, 21 and 23 are identical. Each id still needs its own case, because
                    // an unlisted id falls to default, which draws a different icon.
                    IconViews.icon(IconViews.back(), "Back", null, 0L, composer19, 48, 12);
                } else {
                    composer19.skipToGroupEnd();
                }
                return unit;
            case 19:
                Composer composer20 = (Composer) composerArg;
                int i20 = ((Integer) changedArg).intValue();
                if (composer20.shouldExecute((i20 & 3) != 2, i20 & 1)) {
                    // Uses the same IconViews.close() icon as case 3 but with another label and the 48, 12
                    // argument set.
                    IconViews.icon(IconViews.close(), "Clear selection", null, 0L, composer20, 48, 12);
                } else {
                    composer20.skipToGroupEnd();
                }
                return unit;
            case 20:
                Composer composer21 = (Composer) composerArg;
                int i21 = ((Integer) changedArg).intValue();
                if (composer21.shouldExecute((i21 & 3) != 2, i21 & 1)) {
                    MessageDisplay.text("On this device", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer21, 6, 0, 262142);
                } else {
                    composer21.skipToGroupEnd();
                }
                return unit;
            case 21:
                Composer composer22 = (Composer) composerArg;
                int i22 = ((Integer) changedArg).intValue();
                if (composer22.shouldExecute((i22 & 3) != 2, i22 & 1)) {
                    IconViews.icon(IconViews.back(), "Back", null, 0L, composer22, 48, 12);
                } else {
                    composer22.skipToGroupEnd();
                }
                return unit;
            case 22:
                Composer composer23 = (Composer) composerArg;
                int i23 = ((Integer) changedArg).intValue();
                if (composer23.shouldExecute((i23 & 3) != 2, i23 & 1)) {
                    MessageDisplay.text("Trash", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer23, 6, 0, 262142);
                } else {
                    composer23.skipToGroupEnd();
                }
                return unit;
            case 23:
                Composer composer24 = (Composer) composerArg;
                int i24 = ((Integer) changedArg).intValue();
                if (composer24.shouldExecute((i24 & 3) != 2, i24 & 1)) {
                    IconViews.icon(IconViews.back(), "Back", null, 0L, composer24, 48, 12);
                } else {
                    composer24.skipToGroupEnd();
                }
                return unit;
            case 24:
                Composer composer25 = (Composer) composerArg;
                int i25 = ((Integer) changedArg).intValue();
                if (composer25.shouldExecute((i25 & 3) != 2, i25 & 1)) {
                    // Reuses the IconViews.delete() icon from case 17 with a different label.
                    IconViews.icon(IconViews.delete(), "Delete for good", null, 0L, composer25, 48, 12);
                } else {
                    composer25.skipToGroupEnd();
                }
                return unit;
            case 25:
                Composer composer26 = (Composer) composerArg;
                int i26 = ((Integer) changedArg).intValue();
                if (composer26.shouldExecute((i26 & 3) != 2, i26 & 1)) {
                    MessageDisplay.text("Photos library", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer26, 6, 0, 262142);
                } else {
                    composer26.skipToGroupEnd();
                }
                return unit;
            case 26:
                Composer composer27 = (Composer) composerArg;
                int i27 = ((Integer) changedArg).intValue();
                if (composer27.shouldExecute((i27 & 3) != 2, i27 & 1)) {
                    MessageDisplay.text("Everything in your Trove", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer27, 6, 0, 262142);
                } else {
                    composer27.skipToGroupEnd();
                }
                return unit;
            case 27:
                Composer composer28 = (Composer) composerArg;
                int i28 = ((Integer) changedArg).intValue();
                if (composer28.shouldExecute((i28 & 3) != 2, i28 & 1)) {
                    MessageDisplay.text("Add folders to show only those", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer28, 6, 0, 262142);
                } else {
                    composer28.skipToGroupEnd();
                }
                return unit;
            case 28:
                Composer composer29 = (Composer) composerArg;
                int i29 = ((Integer) changedArg).intValue();
                if (composer29.shouldExecute((i29 & 3) != 2, i29 & 1)) {
                    // Passes null for the label, like case 13.
                    IconViews.icon(IconViews.plain(), null, null, 0L, composer29, 48, 12);
                } else {
                    composer29.skipToGroupEnd();
                }
                return unit;
            // Catches every id outside 0 to 28.
            default:
                Composer composer30 = (Composer) composerArg;
                int i30 = ((Integer) changedArg).intValue();
                if (composer30.shouldExecute((i30 & 3) != 2, i30 & 1)) {
                    IconViews.icon(IconViews.plain(), null, null, 0L, composer30, 48, 12);
                } else {
                    composer30.skipToGroupEnd();
                }
                return unit;
        }
    }
}
