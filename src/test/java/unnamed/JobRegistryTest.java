/*
 * Checks that JobRegistry.onCleared reaches every job context stored in its map and shuts each one
 * down.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.collection.MutableObjectList;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class JobRegistryTest {
    @Test
    public void clearingStopsEveryJobInEveryGroup() {
        JobRegistry registry = new JobRegistry();
        List<JobContext> contexts = new ArrayList<>();
        int[] cancelled = {0};
        // Twenty keys spread over several metadata groups, two jobs under each key.
        for (int key = 0; key < 20; key++) {
            MutableObjectList<JobContext> list = new MutableObjectList<>(2);
            for (int i = 0; i < 2; i++) {
                JobContext context = new JobContext(() -> cancelled[0]++, new JobContext.Owner(new JobState()));
                list.add(context);
                contexts.add(context);
            }
            // Keys step by 37, from 0 up to 19 * 37 = 703.
            registry.jobs.set(key * 37, list);
        }

        registry.onCleared();

        // 20 keys times 2 contexts gives 40 cancel callbacks, one for each context.
        assertEquals(40, cancelled[0]);
        for (JobContext context : contexts) {
            JobState state = (JobState) context.owner.state;
            assertNull(context.call);
            // After clearing, each context has dropped its call, and its state is stopped,
            // inactive and refreshed exactly once.
            assertTrue(state.stopped && !state.active && state.refreshes == 1);
        }
    }
}
