// Stands in for the (unidentified) element type of GestureTracker's fixed-size ring.
package unnamed;

public class BufferEntry {
}
