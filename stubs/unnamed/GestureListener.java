// Stands in for the (unidentified) GestureDetector listener that refers back to its GestureTracker.
package unnamed;

import android.view.GestureDetector;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final GestureTracker tracker;

    public GestureListener(GestureTracker tracker) {
        this.tracker = tracker;
    }
}
