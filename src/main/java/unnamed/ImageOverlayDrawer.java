/*
 * Draws up to three images onto the DrawTarget given to invoke: an optional image centered in
 * width by height, then the main image and the badge at their stored coordinates, in that order.
 */
package unnamed;

public final class ImageOverlayDrawer implements ActionCallbackKey {
    public final byte kind;
    /**
     * May be null; then only the main image and the badge are drawn.
     */
    public final ImageRef centeredImage;
    public final ImageRef mainImage;
    public final int mainX;
    public final int mainY;
    public final ImageRef badgeImage;
    public final int badgeX;
    public final int badgeY;
    public final int width;
    public final int height;

    public ImageOverlayDrawer(ImageRef centeredImage, ImageRef mainImage, int mainX, int mainY,
                              ImageRef badgeImage, int badgeX, int badgeY,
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
        DrawTarget drawTarget = (DrawTarget) obj;
        UnitValue unit = UnitValue.INSTANCE;

        // The optional image is centered within the given width and height
        if (centeredImage != null) {
            // Integer division truncates, and the offset goes negative when the image is larger;
            // width 100 with image width 41 gives 29, width 40 with image width 60 gives -10.
            int centeredLayout = (width - centeredImage.width) / 2;
            int heightOffsetForItem = (height - centeredImage.height) / 2;
            DrawTarget.drawImage(drawTarget, centeredImage, centeredLayout, heightOffsetForItem);
        }
        // The main image and badge have no null check and use absolute coordinates, drawn after
        // the centered image.
        DrawTarget.drawImage(drawTarget, mainImage, mainX, mainY);
        DrawTarget.drawImage(drawTarget, badgeImage, badgeX, badgeY);
        return unit;
    }
}
