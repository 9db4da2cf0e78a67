/*
 * Holds one of two things in the onGesture field. The context constructor stores a gesture host
 * and builds a GestureDetector whose listener refers back to this tracker; the size constructor
 * stores a fresh BufferEntry array of that length.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

public final class GestureTracker {
    public Object gestureDetector;
    public final Object onGesture;
    public int pointerCount;
    public boolean active;

    public GestureTracker(Context context, GestureHost onGesture) {
        this.onGesture = onGesture;
        this.pointerCount = 0;
        this.gestureDetector = new GestureDetector(context, new GestureListener(this));
    }

    public GestureTracker(int size) {
        this.onGesture = new BufferEntry[size];
        this.active = false;
    }
}
