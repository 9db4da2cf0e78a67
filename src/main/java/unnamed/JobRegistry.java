/*
 * Keeps a map from int keys to lists of JobContext entries, and onCleared stops every job in it. Each
 * context's pending call is cancelled and cleared, and the owning JobState is marked stopped and
 * inactive before being refreshed. onCleared reads the map's internal arrays directly, one metadata word
 * per group of eight slots.
 */
package unnamed;

import androidx.collection.IntObjectMap;
import androidx.collection.IntObjectMapKt;
import androidx.collection.MutableIntObjectMap;
import androidx.collection.MutableObjectList;
import androidx.compose.runtime.CancellationHandle;
import androidx.lifecycle.ViewModel;

public final class JobRegistry extends ViewModel {

    public final MutableIntObjectMap jobs;

    public JobRegistry() {
        // Makes sure IntObjectMapKt is initialized before the map is created.
        IntObjectMap unused = IntObjectMapKt.emptyIntObjectMap();
        this.jobs = new MutableIntObjectMap();
    }

    @Override
    public final void onCleared() {
        IntObjectMap map = this.jobs;
        int[] keys = map.keys;
        Object[] values = map.values;
        long[] metadata = map.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long word = metadata[group];
                // Skip groups in which no slot is in use.
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    // Every group before lastGroup scans 8 slots; at group == lastGroup, ~0 >>> 31
                    // is 1, so only 7 are scanned and the loop then returns.
                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // The low byte of word is this slot's control byte, and a value below 128
                        // marks a used slot; shifting word by 8 further down moves to the next
                        // slot.
                        if ((0xffL & word) < 128L) {
                            int index = (group << 3) + slot;
                            int key = keys[index];
                            MutableObjectList jobContexts = (MutableObjectList) values[index];
                            Object[] items = jobContexts.content;
                            int count = jobContexts._size;
                            for (int k = 0; k < count; k++) {
                                JobContext jobContext = (JobContext) items[k];
                                CancellationHandle call = jobContext.call;
                                if (call != null) {
                                    call.cancel();
                                }
                                // Clearing the reference after cancelling leaves nothing for a
                                // later pass to cancel again.
                                jobContext.call = null;
                                JobState state = (JobState) jobContext.owner.state;
                                state.stopped = true;
                                state.active = false;
                                state.refresh();
                            }
                        }
                        word >>= 8;
                    }
                    if (slotCount != 8) {
                        return;
                    }
                }
                if (group == lastGroup) {
                    return;
                }
                group++;
            }
        }
    }
}
