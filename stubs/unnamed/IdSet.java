// Stands in for Compose runtime's SnapshotIdSet (internal): the ids a snapshot treats as invalid.
package unnamed;

import java.util.Set;
import java.util.TreeSet;

public final class IdSet {
    public static final IdSet EMPTY = new IdSet(new TreeSet<>());

    public final Set<Long> ids;

    public IdSet(Set<Long> ids) {
        this.ids = ids;
    }
}
