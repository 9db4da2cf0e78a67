// Stands in for the unidentified Compose lazy-layout scheduler that makes one item's handle from its index and packed size.
package unnamed;

public interface ItemFactory {
    Object create(int index, long size, boolean highPriority, LineItemCallback callback);
}
