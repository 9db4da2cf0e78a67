/*
 * Splits an available size into a number of spans, each at least a minimum size fed through
 * density.T, and compares equal by that minimum.
 */
package unnamed;

import java.util.ArrayList;

public final class MinSizeSpanLayout implements d31 {
    public final float minSize;

    public MinSizeSpanLayout(float minSize) {
        this.minSize = minSize;
        if (mh0.a(minSize, 0.0f) > 0) {
            return;
        }
        gb1.a("Provided min size should be larger than zero.");
    }

    @Override // unnamed.d31
    public final ArrayList a(re0 density, int i, int i2) {
        // count = max((i + i2) / (T(minSize) + i2), 1) with integer division. For example, i =
        // 100, i2 = 8 and T = 20 give 108 / 28 = 3. An i too small for even one span still yields
        // 1.
        return b81.m(i, Math.max((i + i2) / (density.T(this.minSize) + i2), 1), i2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof MinSizeSpanLayout) {
            float f = ((MinSizeSpanLayout) obj).minSize;
            if (mh0.b(this.minSize, f)) {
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
