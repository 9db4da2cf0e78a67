/*
 * Holds only a log tag, built by LogTags.withPrefix.
 */
package unnamed;

public abstract class BatteryChargeTracker {
    public static final String TAG = LogTags.withPrefix("BatteryChrgTracker");
}
