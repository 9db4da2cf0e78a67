/*
 * Splits an available size into a number of spans, each at least a minimum size rounded to
 * pixels by DpValues.roundToPx, and compares equal by that minimum.
 */
package unnamed;

import androidx.compose.foundation.lazy.grid.GridCells;
import androidx.compose.ui.unit.Density;
import java.util.ArrayList;

public final class MinSizeSpanLayout implements GridCells {
    public final float minSize;

    public MinSizeSpanLayout(float minSize) {
        this.minSize = minSize;
        if (DpValues.compare(minSize, 0.0f) > 0) {
            return;
        }
        throw new IllegalArgumentException("Provided min size should be larger than zero.");
    }

    @Override // androidx.compose.foundation.lazy.grid.GridCells
    public final ArrayList calculateCrossAxisCellSizes(Density density, int availableSize, int spacing) {
        // count = max((availableSize + spacing) / (roundToPx(minSize) + spacing), 1) with integer
        // division. For example, availableSize = 100, spacing = 8 and roundToPx = 20 give 108 / 28 =
        // 3. An availableSize too small for even one span still yields 1.
        return GridCellSizes.calculateCellsCrossAxisSizeImpl(availableSize, Math.max((availableSize + spacing) / (DpValues.roundToPx(density, this.minSize) + spacing), 1), spacing);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof MinSizeSpanLayout) {
            float f = ((MinSizeSpanLayout) obj).minSize;
            if (DpValues.equal(this.minSize, f)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.minSize);
    }
}
