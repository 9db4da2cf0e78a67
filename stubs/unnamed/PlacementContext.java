// Stands in for Compose's Placeable.PlacementScope internals: the placeables attached to the scope before they are placed.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PlacementContext {
    public final List<PlaceableItem> attached = new ArrayList<>();

    public void attach(PlaceableItem item) {
        attached.add(item);
    }
}
