// Stands in for Compose runtime-retain's ManagedRetainedValuesStore internals (isDisposed, isContentComposed and the purge of
// kept exited values when the content enters composition).
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class Store {
    public boolean disposed;
    public boolean entered;
    public final Map<Object, Object> keptExitedValues = new HashMap<>();

    public void enter() {
        keptExitedValues.clear();
    }
}
