/*
 * Immutable per-item selection record: the item count comes from the TrackGroup argument's length field, and
 * the trackSupport and trackSelected arrays must have exactly that length. The constructor copies
 * both arrays. Equality and hashing compare adaptiveSupported, mediaTrackGroup and array contents
 * rather than array identity.
 */
package unnamed;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Assertions;

import java.util.Arrays;

public final class SelectionState {

    public final int length;
    public final boolean[] trackSelected;
    public final int[] trackSupport;
    public final TrackGroup mediaTrackGroup;
    public final boolean adaptiveSupported;

    static {
        // Makes sure TracksGroupKeys is initialized before this class is used.
        String unused = TracksGroupKeys.FIELD_TRACK_GROUP;
    }

    public SelectionState(TrackGroup mediaTrackGroup, boolean adaptiveSupported, int[] trackSupport, boolean[] trackSelected) {
        int i = mediaTrackGroup.length;
        this.length = i;
        Assertions.checkArgument(i == trackSupport.length && i == trackSelected.length);
        this.mediaTrackGroup = mediaTrackGroup;
        // adaptiveSupported is stored as false when there are fewer than two items, so passing true
        // with a length of 1 still keeps false.
        this.adaptiveSupported = adaptiveSupported && i > 1;
        // Cloning means later writes to the caller's arrays do not change this state.
        this.trackSupport = trackSupport.clone();
        this.trackSelected = trackSelected.clone();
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
        return this.adaptiveSupported == selectionState.adaptiveSupported &&
                this.mediaTrackGroup.equals(selectionState.mediaTrackGroup) &&
                Arrays.equals(this.trackSupport, selectionState.trackSupport) &&
                Arrays.equals(this.trackSelected, selectionState.trackSelected);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.trackSelected) + ((Arrays.hashCode(this.trackSupport) + ((this.mediaTrackGroup.hashCode() * 31 + (this.adaptiveSupported ? 1 : 0)) * 31)) * 31);
    }
}
