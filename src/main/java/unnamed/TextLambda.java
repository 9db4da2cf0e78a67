/*
 * Merged composable lambda that shows a captured text: 8 as it is (a button label, also as a RowScope content), 9 the
 * delete dialog's sentence naming where the copies live, 10 the fast scroller's month bubble (padded). getArity tells
 * Kotlin's checked casts which of the two roles an instance has.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionBase;

public final class TextLambda implements Function2, Function3, FunctionBase {
    public final byte kind;
    public final String text;

    public TextLambda(String text, byte kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final int getArity() {
        return kind == 8 ? 3 : 2;
    }

    /** As a RowScope (button) content: the scope is not needed. */
    @Override
    public final Object invoke(Object scope, Object obj, Object obj2) {
        return invoke(obj, obj2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            switch (kind) {
                case 9:
                    MessageDisplay.text("The selected items will be deleted from " + text + ".", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    break;
                case 10:
                    MessageDisplay.text(text, LayoutModifiers.paddingSymmetric(Modifier.Companion, 12.0F, 6.0F), 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140);
                    break;
                default:
                    MessageDisplay.text(text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
