// Stands in for Compose ui's internal NodeCoordinator: one coordinator of a layout tree, placed at `position` (a packed
// IntOffset) inside its parent (wrappedBy), with an optional lookahead delegate. The window is taken to sit at the root's
// origin on screen, and layers add no transforms.
package unnamed;

import androidx.compose.ui.geometry.Rect;
import java.util.HashSet;

public class ChainCoordinator implements LayoutCoords {
    /** The layout node that owns the coordinator; here each coordinator is the outermost of its own node. */
    public static final class Owner {
        public final Nodes nodes = new Nodes();
    }

    public static final class Nodes {
        public LayoutCoords outermost;
    }

    public final ChainCoordinator parent;
    public final long position;
    public final int width;
    public final int height;
    public final Owner owner = new Owner();
    public LookaheadNode lookahead;
    public boolean attached = true;
    public boolean used;

    public ChainCoordinator(ChainCoordinator parent, long position, int width, int height) {
        this.parent = parent;
        this.position = position;
        this.width = width;
        this.height = height;
        owner.nodes.outermost = this;
    }

    /** The tail node of the coordinator's chain; its attached flag is the coordinator's. */
    public ChainCoordinator getTail() {
        return this;
    }

    public LookaheadNode getLookahead() {
        return lookahead;
    }

    public void markUsed() {
        used = true;
    }

    public ChainCoordinator findCommonAncestor(ChainCoordinator other) {
        HashSet<ChainCoordinator> ancestors = new HashSet<>();
        for (ChainCoordinator c = this; c != null; c = c.parent) {
            ancestors.add(c);
        }
        for (ChainCoordinator c = other; c != null; c = c.parent) {
            if (ancestors.contains(c)) {
                return c;
            }
        }
        throw new IllegalArgumentException("layouts are not part of the same hierarchy");
    }

    private static long offsetOf(long intOffset) {
        return (long) Float.floatToRawIntBits((int) (intOffset >> 32)) << 32
                | Float.floatToRawIntBits((int) (intOffset & 0xffffffffL)) & 0xffffffffL;
    }

    private static void setTranslation(float[] matrix, long offset) {
        for (int i = 0; i < 16; i++) {
            matrix[i] = i % 5 == 0 ? 1f : 0f;
        }
        matrix[12] = Float.intBitsToFloat((int) (offset >> 32));
        matrix[13] = Float.intBitsToFloat((int) (offset & 0xffffffffL));
    }

    @Override
    public long getSize() {
        return (long) width << 32 | height & 0xffffffffL;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public LayoutCoords getParentLayoutCoordinates() {
        return parent;
    }

    @Override
    public long localToRoot(long position) {
        for (ChainCoordinator c = this; c.parent != null; c = c.parent) {
            position = Offsets.plus(position, offsetOf(c.position));
        }
        return position;
    }

    @Override
    public long localToWindow(long position) {
        return localToRoot(position);
    }

    @Override
    public long localToScreen(long position) {
        return localToRoot(position);
    }

    @Override
    public long windowToLocal(long position) {
        return Offsets.minus(position, localToRoot(0L));
    }

    @Override
    public long screenToLocal(long position) {
        return windowToLocal(position);
    }

    @Override
    public long localPositionOf(LayoutCoords sourceCoordinates, long relativeToSource) {
        return Offsets.minus(sourceCoordinates.localToRoot(relativeToSource), localToRoot(0L));
    }

    @Override
    public long relativePositionOf(LayoutCoords sourceCoordinates, long relativeToSource) {
        return localPositionOf(sourceCoordinates, relativeToSource);
    }

    @Override
    public void transformFrom(LayoutCoords sourceCoordinates, float[] matrix) {
        setTranslation(matrix, localPositionOf(sourceCoordinates, 0L));
    }

    @Override
    public void transformToScreen(float[] matrix) {
        setTranslation(matrix, localToScreen(0L));
    }

    @Override
    public Rect localBoundingBoxOf(LayoutCoords sourceCoordinates, boolean clipBounds) {
        long topLeft = localPositionOf(sourceCoordinates, 0L);
        float left = Float.intBitsToFloat((int) (topLeft >> 32));
        float top = Float.intBitsToFloat((int) (topLeft & 0xffffffffL));
        long size = sourceCoordinates.getSize();
        Rect box = new Rect(left, top, left + (int) (size >> 32), top + (int) (size & 0xffffffffL));
        // Clipping here uses only this coordinator's own width and height, unlike Compose, which
        // also clips the box to each coordinator's bounds on the way up from the source to the
        // common ancestor.
        return clipBounds ? box.intersect(new Rect(0f, 0f, width, height)) : box;
    }
}
