// Stand-in for the Compose compiler's restart lambda of AnimationSpecs.observeStateChange: the recompose scope runs
// the function again with the same transition and callback.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ObserveStateBlock implements Function2<Composer, Integer, Unit> {
    private final StateTransition transition;
    private final Function0<?> onStateChange;
    private final int changed;

    public ObserveStateBlock(StateTransition transition, Function0<?> onStateChange, int changed) {
        this.transition = transition;
        this.onStateChange = onStateChange;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        AnimationSpecs.observeStateChange(transition, onStateChange, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
