/*
 * How a stored image is turned for display: a number of clockwise quarter turns (0 to 3) and
 * whether it is mirrored first. NORMAL is the untouched image.
 */
package unnamed;

public final class Orientation {
    public static final Orientation NORMAL = new Orientation(0, false);
    public final int rotation;
    public final boolean flipped;

    public Orientation(int rotation, boolean flipped) {
        this.rotation = rotation;
        this.flipped = flipped;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Orientation && ((Orientation) other).rotation == rotation && ((Orientation) other).flipped == flipped;
    }

    @Override
    public int hashCode() {
        return rotation * 31 + (flipped ? 1 : 0);
    }
}
