// Stands in for Material3's dialog content lambda of DefaultBasicAlertDialogOverride: it composes the scope's content.
package unnamed;

import androidx.compose.material3.BasicAlertDialogOverrideScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RenderBlock implements Function2<Composer, Integer, Unit> {
    public final BasicAlertDialogOverrideScope spec;
    /**
     * The kind is stored but never read here.
     */
    public final byte kind;

    public RenderBlock(BasicAlertDialogOverrideScope spec, byte kind) {
        this.spec = spec;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            spec.getContent().invoke(composer, 0);
        } else composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
