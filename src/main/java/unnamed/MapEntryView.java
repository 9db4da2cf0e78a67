/*
 * Entry that views one slot of a MapBuilder's parallel keys and values arrays. It records the
 * map's modCount when created. Every key or value read, and setValue, checks it again, so the
 * entry throws ConcurrentModificationException once modCount has moved. setValue writes straight
 * into the backing values array and creates that array on first use.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMutableMap;

public final class MapEntryView implements Map.Entry, KMutableMap.Entry {
   public final int expectedModCount;
   public final int index;
   public final MapBuilder map;

    public MapEntryView(MapBuilder map, int index) {
        super();
        this.map = map;
        this.index = index;
        // The snapshot is taken only once, so any later change to map.modCount makes this entry
        // unusable for good.
        this.expectedModCount = this.map.modCount;
    }

    public final void checkForComodification() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }

    @Override
    public final boolean equals(Object other) {
        boolean isEntry;
        if (other instanceof Map.Entry) {
            isEntry = true;
        } else {
            isEntry = false;
        }
        boolean result = false;
        if (isEntry) {
            // Accepts any Map.Entry, not only this class, and compares the key first and then the
            // value.
            result = Intrinsics.areEqual(((Map.Entry)other).getKey(), this.getKey()) && Intrinsics.areEqual(((Map.Entry)other).getValue(), this.getValue());
        }
        return result;
    }

    @Override
    public final Object getKey() {
        this.checkForComodification();
        return this.map.keys[this.index];
    }

    @Override
    public final Object getValue() {
        this.checkForComodification();
        return this.map.values[this.index];
    }

    @Override
    public final int hashCode() {
        Object key = this.getKey();
        int valueHash = 0;
        int keyHash = key != null ? key.hashCode() : 0;
        Object value = this.getValue();
        if (value != null) {
            valueHash = value.hashCode();
        }

        // XOR of the key and value hashes, with null counting as 0; for key hash 5 and value hash
        // 3 the result is 6.
        return keyHash ^ valueHash;
    }

    @Override
    public final Object setValue(Object newValue) {
        this.checkForComodification();
        MapBuilder builder = this.map;
        // Mutability is checked before any allocation or write.
        builder.checkMutable();
        // values can still be null while keys exist; it is allocated at keys.length so that every
        // key slot has a matching value slot.
        if (builder.values == null) {
            int capacity = builder.keys.length;
            if (capacity < 0) {
                String message = "capacity must be non-negative.";
                Require.throwIllegalArgument(message);
                return null;
            }

            builder.values = new Object[capacity];
        }

        Object[] values = builder.values;
        // Returns the previous value in this slot, which is null if the array was just allocated.
        Object old = values[this.index];
        values[this.index] = newValue;
        return old;
    }

    @Override
    public final String toString() {
        StringBuilder text = new StringBuilder();
        text.append(this.getKey());
        text.append("=");
        text.append(this.getValue());
        return text.toString();
    }
}
