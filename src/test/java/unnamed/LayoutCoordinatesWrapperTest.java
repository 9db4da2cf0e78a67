package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class LayoutCoordinatesWrapperTest {
    private static long ints(int x, int y) {
        return (long) x << 32 | y & 0xffffffffL;
    }

    private static long floats(float x, float y) {
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    // root R holds two lookahead roots: A at (10,20) with child A1, and B at (100,0) with child B1 at (1,2).
    // A1 sits at (5,5) in A, but its lookahead pass puts it at (8,5).
    private final ChainCoordinator r = new ChainCoordinator(null, 0L, 300, 300);
    private final ChainCoordinator a = new ChainCoordinator(r, ints(10, 20), 50, 40);
    private final ChainCoordinator a1 = new ChainCoordinator(a, ints(5, 5), 10, 10);
    private final ChainCoordinator b = new ChainCoordinator(r, ints(100, 0), 50, 40);
    private final ChainCoordinator b1 = new ChainCoordinator(b, ints(1, 2), 10, 10);
    private final LookaheadNode la = new LookaheadNode(a, 50, 40, ints(10, 20));
    private final LookaheadNode la1 = new LookaheadNode(a1, 10, 12, ints(8, 5));
    private final LookaheadNode lb = new LookaheadNode(b, 50, 40, ints(100, 0));
    private final LookaheadNode lb1 = new LookaheadNode(b1, 10, 10, ints(1, 2));

    @Test
    public void mapsPositionsBetweenLookaheadLayouts() {
        LayoutCoords coords = la1.coordinates;
        assertEquals(ints(10, 12), coords.getSize());
        // shared lookahead ancestor A: (1,1) in A is (1 - 8, 1 - 5) in A1
        assertEquals(floats(-7f, -4f), coords.localPositionOf(la.coordinates, floats(1.4f, 0.6f)));
        // no shared lookahead ancestor: B1's origin (101,2) seen from A1's lookahead place (18,25)
        assertEquals(floats(83f, -23f), coords.localPositionOf(lb1.coordinates, 0L));
        // a plain coordinator as the source goes through the roots' parent
        assertEquals(floats(83f, -23f), coords.localPositionOf(b1, 0L));
        assertEquals(floats(83f, -23f), coords.relativePositionOf(b1, 0L));
        // conversions shift by the lookahead offset (-3,0) before the coordinator converts
        assertEquals(floats(12f, 25f), coords.localToRoot(0L));
        // windowToLocal adds the offset after converting: A1's own origin (15,25) is (-3,0)
        assertEquals(floats(-3f, 0f), coords.windowToLocal(floats(15f, 25f)));
        assertSame(la.coordinates, coords.getParentLayoutCoordinates());
        a1.attached = false;
        assertThrows(IllegalStateException.class, coords::getParentLayoutCoordinates);
    }
}
