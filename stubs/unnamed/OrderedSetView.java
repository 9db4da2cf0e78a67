// Stands in for androidx.collection's private OrderedScatterSet wrapper (asSet / asMutableSet): the set it views.
package unnamed;

import androidx.collection.MutableOrderedScatterSet;

public final class OrderedSetView {
    public final MutableOrderedScatterSet<Object> store;

    public OrderedSetView(MutableOrderedScatterSet<Object> store) {
        this.store = store;
    }
}
