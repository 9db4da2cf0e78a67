// Stands in for Compose UI text's ImmutableBool (internal): a State<Boolean> that never changes.
package unnamed;

import androidx.compose.runtime.State;

public final class ConstantState implements State<Boolean> {
    private final boolean value;

    public ConstantState(boolean value) {
        this.value = value;
    }

    @Override
    public Boolean getValue() {
        return value;
    }
}
