// Stands in for Compose ui's SubcomposeLayoutState internals (slotReusePolicy, _state and its `state` getter).
package unnamed;

import androidx.compose.ui.layout.SubcomposeSlotReusePolicy;

public class StateOwner {
    public final SubcomposeSlotReusePolicy spec;
    public ViewState current;

    public StateOwner(SubcomposeSlotReusePolicy spec) {
        this.spec = spec;
    }

    public ViewState state() {
        if (current == null) {
            throw new IllegalArgumentException("SubcomposeLayoutState is not attached to SubcomposeLayout");
        }
        return current;
    }
}
