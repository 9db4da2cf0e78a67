// Stands in for Compose ui's internal LayoutNodeSubcompositionsState: the slots of one SubcomposeLayout root.
package unnamed;

import androidx.compose.runtime.CompositionContext;
import androidx.compose.ui.layout.SubcomposeSlotReusePolicy;

public class ViewState {
    public final Host id;
    public SubcomposeSlotReusePolicy spec;
    public CompositionContext callback;
    public final String tag = "Asking for intrinsic measurements of SubcomposeLayout layouts is not supported.";
    public int activeCount;
    public int reusableCount;

    public ViewState(Host root, SubcomposeSlotReusePolicy spec) {
        this.id = root;
        this.spec = spec;
    }

    // makeSureStateIsConsistent: the tracked slots must be the root's children.
    public void reset() {
        if (activeCount + reusableCount != id.childCount) {
            throw new IllegalArgumentException("Inconsistency between the count of nodes tracked by the state ("
                    + (activeCount + reusableCount) + ") and the children count on the SubcomposeLayout (" + id.childCount + ")");
        }
    }

    // markActiveNodesAsReused: every active slot becomes reusable.
    public void update(boolean deactivate) {
        reusableCount += activeCount;
        activeCount = 0;
    }
}
