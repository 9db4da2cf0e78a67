/*
 * Round-trips IntListState through an Android Parcel under Robolectric to check which optional
 * arrays are written and read back.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntListStateTest {
    /**
     * Writes the state, rewinds the parcel to 0 and reads a new state from it.
     */
    private static IntListState roundTrip(IntListState state) {
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        IntListState read = IntListState.CREATOR.createFromParcel(parcel);
        // The reader must consume exactly the bytes the writer produced, so any mismatch in field
        // order or count fails here.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return read;
    }

    @Test
    public void parcelsWithAndWithoutTheOptionalArrays() {
        IntListState state = new IntListState();
        state.anchor = 7;
        state.offset = -3;
        state.count = 2;
        state.indices = new int[] {4, 9};
        // With count 2 and size 0, indices should come back and sizes should stay null.
        state.size = 0;
        state.hasOffset = true;
        state.items = new ArrayList<>(List.of("a", "b"));

        IntListState read = roundTrip(state);

        assertEquals(7, read.anchor);
        assertEquals(-3, read.offset);
        assertArrayEquals(new int[] {4, 9}, read.indices);
        assertNull(read.sizes);
        assertFalse(read.hasBounds);
        assertTrue(read.hasOffset);
        assertEquals(List.of("a", "b"), read.items);

        // Swapping to count 0 and size 3 flips which array travels: indices comes back null and
        // sizes holds 1, 2, 3.
        state.count = 0;
        state.size = 3;
        state.sizes = new int[] {1, 2, 3};
        read = roundTrip(state);
        assertNull(read.indices);
        assertArrayEquals(new int[] {1, 2, 3}, read.sizes);
    }
}
