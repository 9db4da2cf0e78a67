// Stands in for the (unidentified) Modifier.Node that ComposeNodeElement creates: it attaches itself to a Resolved value.
package unnamed;

import androidx.compose.ui.Modifier;

public class ComposeNodeImpl extends Modifier.Node {
    public Resolved resolved;

    public void attach(Resolved value) {
        value.nodes.add(this);
    }

    public void detach(Resolved value) {
        value.nodes.remove(this);
    }
}
