// Stands in for the (unidentified) value a Resolver returns; it knows the nodes attached to it.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Resolved {
    public final List<ComposeNodeImpl> nodes = new ArrayList<>();
}
