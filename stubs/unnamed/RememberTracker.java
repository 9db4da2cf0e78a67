// Stands in for Compose runtime's RememberManager (internal): it collects the remembered values being forgotten.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RememberTracker {
    public final List<Resource> forgotten = new ArrayList<>();

    public void onRemoved(Resource resource) {
        forgotten.add(resource);
    }
}
