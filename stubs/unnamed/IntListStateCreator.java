// Stands in for the merged Parcelable.Creator of IntListState (StaggeredGridLayoutManager.SavedState.CREATOR): reads in writeToParcel's order.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntListStateCreator implements Parcelable.Creator<IntListState> {
    /**
     * Stored but never read: createFromParcel decodes a parcel the same way whatever the kind.
     */
    public final byte kind;

    public IntListStateCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public IntListState createFromParcel(Parcel in) {
        IntListState state = new IntListState();
        state.anchor = in.readInt();
        state.offset = in.readInt();
        state.count = in.readInt();
        if (state.count > 0) {
            state.indices = new int[state.count];
            in.readIntArray(state.indices);
        }
        state.size = in.readInt();
        if (state.size > 0) {
            state.sizes = new int[state.size];
            in.readIntArray(state.sizes);
        }
        state.hasBounds = in.readInt() == 1;
        state.hasOffset = in.readInt() == 1;
        state.hasSpan = in.readInt() == 1;
        state.items = in.readArrayList(IntListState.class.getClassLoader());
        return state;
    }

    @Override
    public IntListState[] newArray(int size) {
        return new IntListState[size];
    }
}
