// Stands in for the restart lambda of ContentComposable.renderContent (kind 7): it reruns the render with the same spec.
package unnamed;

import androidx.compose.material3.BasicAlertDialogOverrideScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeLambda implements Function2<Composer, Integer, Unit> {
    public final byte kind;
    public final int changed;
    public final Object owner;
    public final Object arg;

    public RecomposeLambda(byte kind, int changed, Object owner, Object arg) {
        this.kind = kind;
        this.changed = changed;
        this.owner = owner;
        this.arg = arg;
    }

    /**
     * The kind and the Integer argument are not read, so every instance reruns renderContent with
     * the same owner and arg.
     */
    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        ((ContentComposable) owner).renderContent((BasicAlertDialogOverrideScope) arg, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
