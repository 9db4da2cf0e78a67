/*
 * Callback that appends each given media item's label to the item list, under a key taken from the
 * selection; kind decides how that key is formed.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CollectionAppender implements Function1 {
    public final byte kind;
    public final Selection selection;
    public final ItemList items;

    public CollectionAppender(Selection selection, ItemList items, byte kind) {
        this.kind = kind;
        this.selection = selection;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ItemList items = this.items;
        Selection selection = this.selection;
        MediaItem item = (MediaItem) obj;
        switch (kind) {
            // Kind 0 expects an IdSelection and wraps its id in a new IdKey. Other kinds expect a
            // KeySelection and reuse its key. A selection of the wrong type throws
            // ClassCastException.
            case 0: {
                String label = item.name();
                long id = ((IdSelection) selection).id;
                IdKey key = new IdKey(id);
                items.add(new KeyedEntry(key, label));
                return unit;
            }
            default: {
                String label = item.name();
                ItemKey key = ((KeySelection) selection).key;
                items.add(new KeyedEntry(key, label));
                return unit;
            }
        }
    }
}
