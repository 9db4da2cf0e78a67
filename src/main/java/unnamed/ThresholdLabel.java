/*
 * The label of a low-storage threshold chip: the percentage, e.g. "10%".
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThresholdLabel implements Function2 {
    /**
     * The whole-number percentage the chip shows, followed by a percent sign; 10 gives "10%".
     */
    public final int percent;

    public ThresholdLabel(int percent) {
        this.percent = percent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // When the low two bits of changed equal 2, the caller reports that nothing changed, so
        // the composer may skip this group and keep the label it already has.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            MessageDisplay.text(percent + "%", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
