/*
 * Holds only a log tag, built by Logger.tagWithPrefix.
 */
package unnamed;

import androidx.work.Logger;

public abstract class BatteryChargeTracker {
    public static final String TAG = Logger.tagWithPrefix("BatteryChrgTracker");
}
