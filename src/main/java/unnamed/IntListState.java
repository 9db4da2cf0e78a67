/*
 * Parcelable holder for a few int fields, two optional int arrays, three flags and an item list.
 * writeToParcel writes anchor, offset and count, then the indices array only if count is positive.
 * It then writes size, the sizes array only if size is positive, the flags as 1 or 0, and finally
 * the list. Any reader must read each count before deciding whether an array follows.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class IntListState implements Parcelable {

    public static final Parcelable.Creator<IntListState> CREATOR = new IntListStateCreator((byte) 11);

    public int anchor;
    public int offset;
    public int count;
    public int[] indices;
    public int size;
    public int[] sizes;
    public ArrayList items;
    public boolean hasBounds;
    public boolean hasOffset;
    public boolean hasSpan;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {

        parcel.writeInt(anchor);
        parcel.writeInt(offset);
        parcel.writeInt(count);

        if (count > 0) {
            parcel.writeIntArray(indices);
        }

        parcel.writeInt(size);

        if (size > 0) {
            parcel.writeIntArray(sizes);
        }

        parcel.writeInt(hasBounds ? 1 : 0);
        parcel.writeInt(hasOffset ? 1 : 0);
        parcel.writeInt(hasSpan ? 1 : 0);
        parcel.writeList(items);
    }
}
