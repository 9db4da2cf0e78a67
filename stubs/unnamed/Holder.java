// Stands in for the unidentified Compose lazy-layout holder read by TypedWrapper.resolveLayout: a state holding the current
// LayoutSnapshot, the provider that makes an index's Layout, and the item scope.
package unnamed;

import androidx.compose.runtime.State;

public final class Holder {
    public final State state;
    public final Provider provider;
    public final Object scope;

    public Holder(State state, Provider provider, Object scope) {
        this.state = state;
        this.provider = provider;
        this.scope = scope;
    }

    public interface Provider {
        Layout create(int index, Object content, Object scope, LayoutResolver resolver);
    }
}
