// Stands in for the (unidentified) target of the gestures that a GestureTracker detects.
package unnamed;

public interface GestureHost {
}
