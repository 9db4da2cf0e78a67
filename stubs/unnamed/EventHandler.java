// Stands in for the (unidentified) receiver to which GatedForwarder hands events on.
package unnamed;

public interface EventHandler {
    void handle(InputEvent event);
}
