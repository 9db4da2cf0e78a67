// Stands in for the unidentified Compose lazy-grid state that TypedWrapper.mapNodes reads: the frozen flag and batch, the
// state holding the measured batch, and the factory that schedules one item.
package unnamed;

import androidx.compose.runtime.State;

public final class Collector {
    public static final LineKey defaultKey = new LineKey();
    public boolean frozen;
    public Batch frozenBatch;
    public final State batchState;
    public final ItemFactory itemFactory;

    public Collector(State batchState, ItemFactory itemFactory) {
        this.batchState = batchState;
        this.itemFactory = itemFactory;
    }
}
