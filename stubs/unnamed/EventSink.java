// Stands in for the (unidentified) Compose node interface through which GatedForwarder receives events.
package unnamed;

public interface EventSink {
    void onEvent(InputEvent event);

    boolean handlesEvents();
}
