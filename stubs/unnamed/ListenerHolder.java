// Stands in for Media3 ListenerSet.ListenerHolder (released, needsIterationFinishedEvent, flagsBuilder, listener).
package unnamed;

import androidx.media3.common.FlagSet;

public final class ListenerHolder {
    public final Object listener;
    public FlagSet.Builder builder = new FlagSet.Builder();
    public boolean pending;
    public boolean released;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }
}
