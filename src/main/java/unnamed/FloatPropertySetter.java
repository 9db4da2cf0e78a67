/*
 * Each time invoke runs, passes a float to scope.setAlpha: 1.0f when useDefault is set, otherwise the current
 * value from source.invoke().
 */
package unnamed;

import androidx.compose.ui.graphics.GraphicsLayerScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FloatPropertySetter implements Function1 {
    public final Function0 source;
    public final boolean useDefault;

    public FloatPropertySetter(boolean useDefault, Function0 source, byte id) {
        this.id = id;
        this.source = source;
        this.useDefault = useDefault;
    }

    public final byte id;

    @Override
    public final Object invoke(Object obj) {
        byte b = this.id;
        Unit unit = Unit.INSTANCE;
        Function0 source = this.source;
        boolean useDefault = this.useDefault;
        GraphicsLayerScope scope = (GraphicsLayerScope) obj;
        switch (b) {
            case 0:
                // source is not called when useDefault is true; otherwise its result must be a
                // Number. Both id branches do the same thing.
                scope.setAlpha(useDefault ? 1.0f : ((Number) source.invoke()).floatValue());
                return unit;
            default:
                scope.setAlpha(useDefault ? 1.0f : ((Number) source.invoke()).floatValue());
                return unit;
        }
    }
}
