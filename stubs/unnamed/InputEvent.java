// Stands in for the (unidentified) event type that GatedForwarder forwards.
package unnamed;

public class InputEvent {
}
