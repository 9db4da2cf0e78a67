/*
 * Covers GestureTracker's two constructors under Robolectric: with a context and a host it keeps
 * the host in onGesture and builds a platform GestureDetector; with a count it puts a BufferEntry
 * array of that length in onGesture and starts inactive.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.GestureDetector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureTrackerTest {
    @Test
    public void holdsADetectorForAHostOrARingOfEntries() {
        GestureHost host = new GestureHost() {};
        GestureTracker tracker = new GestureTracker(RuntimeEnvironment.getApplication(), host);
        assertSame(host, tracker.onGesture);
        assertTrue(tracker.gestureDetector instanceof GestureDetector);

        GestureTracker ring = new GestureTracker(4);
        assertEquals(4, ((BufferEntry[]) ring.onGesture).length);
        assertFalse(ring.active);
    }
}
