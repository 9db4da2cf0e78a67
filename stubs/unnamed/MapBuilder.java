// Stands in for kotlin.collections.builders.MapBuilder (internal; its arrays, modCount and checkIsMutable are
// private): the parallel key and value arrays, the modification count and the read-only check.
package unnamed;

public final class MapBuilder {
    public Object[] keys;
    public Object[] values;
    public int modCount;
    public boolean isReadOnly;

    public void checkMutable() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }
}
