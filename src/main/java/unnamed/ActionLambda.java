/*
 * Merged lambda of the photo grid and the access screen, one body per kind. As a Function0: 15 asks for media access
 * through the ContentState's launcher, 27 gives a ResultState's progress, 2 keeps a focus change in a boolean state.
 * As composable content (Function2 of a composer and its change flags): 14 the delete dialog's confirm button, 15 its
 * dismiss button, each calling the captured callback. getArity names the role of the instance, as Kotlin's checked
 * casts to a function type ask for it (a Java class implementing several FunctionN counts as its lowest).
 */
package unnamed;

import androidx.compose.ui.focus.FocusState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionBase;

public final class ActionLambda implements Function0, Function1, Function2, FunctionBase {
    public final byte kind;
    public final Object captured;

    public ActionLambda(Object captured, byte kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final int getArity() {
        return kind == 2 ? 1 : kind == 27 || captured instanceof ContentState ? 0 : 2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 15:
                ((ContentState) captured).request();
                return Unit.INSTANCE;
            default:
                return ((ResultState) captured).progress;
        }
    }

    @Override
    public final Object invoke(Object focus) {
        ((MutableState) captured).setValue(((FocusState) focus).isFocused());
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            String label = kind == 14 ? "Delete" : "Cancel";
            BitmapUtils.textButton((Function0) captured, null, false, null, null, null,
                    (Function3) ComposeLambdas.composableLambda(kind == 14 ? -1094357470 : -1094357469, new TextLambda(label, (byte) 8), composer),
                    composer, 0, 62);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
