/*
 * Stands in for the read set of Compose's single-subscription snapshotFlow manager: a real androidx.collection
 * MutableScatterSet whose packed element and metadata arrays (public only in bytecode) the promotion scan reads.
 */
package unnamed;

import androidx.collection.MutableScatterSet;

public final class WatchSet {
    public final MutableScatterSet<Object> items = new MutableScatterSet<>();

    public Object[] getElements() {
        return items.elements;
    }

    public long[] getMetadata() {
        return items.metadata;
    }
}
