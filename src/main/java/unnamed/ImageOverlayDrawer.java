/*
 * Places up to three images through the Placeable.PlacementScope given to invoke: an optional image centered in
 * width by height, then the main image and the badge at their stored coordinates, in that order.
 */
package unnamed;

import androidx.compose.ui.layout.Placeable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageOverlayDrawer implements Function1 {
    public final byte kind;
    /**
     * May be null; then only the main image and the badge are drawn.
     */
    public final Placeable centeredImage;
    public final Placeable mainImage;
    public final int mainX;
    public final int mainY;
    public final Placeable badgeImage;
    public final int badgeX;
    public final int badgeY;
    public final int width;
    public final int height;

    public ImageOverlayDrawer(Placeable centeredImage, Placeable mainImage, int mainX, int mainY,
                              Placeable badgeImage, int badgeX, int badgeY,
                              int width, int height, byte kind) {
        this.kind = kind;
        this.centeredImage = centeredImage;
        this.mainImage = mainImage;
        this.mainX = mainX;
        this.mainY = mainY;
        this.badgeImage = badgeImage;
        this.badgeX = badgeX;
        this.badgeY = badgeY;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object obj) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) obj;
        Unit unit = Unit.INSTANCE;

        // The optional image is centered within the given width and height
        if (centeredImage != null) {
            // Integer division truncates, and the offset goes negative when the image is larger;
            // width 100 with image width 41 gives 29, width 40 with image width 60 gives -10.
            int centeredX = (width - centeredImage.getWidth()) / 2;
            int centeredY = (height - centeredImage.getHeight()) / 2;
            scope.placeRelative(centeredImage, centeredX, centeredY, 0.0f);
        }
        // The main image and badge have no null check and use absolute coordinates, drawn after
        // the centered image.
        scope.placeRelative(mainImage, mainX, mainY, 0.0f);
        scope.placeRelative(badgeImage, badgeX, badgeY, 0.0f);
        return unit;
    }
}
