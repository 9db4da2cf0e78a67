/*
 * Immutable per-item selection record: the item count comes from the TrackGroup argument's length field, and
 * the offsets and enabled arrays must have exactly that length. The constructor copies both
 * arrays. Equality and hashing compare repeating, bounds and array contents rather than array
 * identity.
 */
package unnamed;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Assertions;

import java.util.Arrays;

public final class SelectionState {

    public final int size;
    public final boolean[] enabled;
    public final int[] offsets;
    public final TrackGroup bounds;
    public final boolean repeating;

    static {
        // Makes sure TracksGroupKeys is initialized before this class is used.
        String unused = TracksGroupKeys.FIELD_TRACK_GROUP;
    }

    public SelectionState(TrackGroup simpleItemDisplays, boolean repeating, int[] offsets, boolean[] enabled) {
        int i = simpleItemDisplays.length;
        this.size = i;
        Assertions.checkArgument(i == offsets.length && i == enabled.length);
        this.bounds = simpleItemDisplays;
        // Repeating is stored as false when there are fewer than two items, so passing true with a
        // size of 1 still keeps false.
        this.repeating = repeating && i > 1;
        // Cloning means later writes to the caller's arrays do not change this state.
        this.offsets = (int[]) offsets.clone();
        this.enabled = (boolean[]) enabled.clone();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SelectionState.class != obj.getClass()) {
            return false;
        }
        SelectionState selectionState = (SelectionState) obj;
        return this.repeating == selectionState.repeating &&
                this.bounds.equals(selectionState.bounds) &&
                Arrays.equals(this.offsets, selectionState.offsets) &&
                Arrays.equals(this.enabled, selectionState.enabled);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.enabled) + ((Arrays.hashCode(this.offsets) + ((this.bounds.hashCode() * 31 + (this.repeating ? 1 : 0)) * 31)) * 31);
    }
}
