/*
 * Positions content inside a space. Sizes are packed into a long with width in the high 32 bits
 * and height in the low 32, and the offset comes back packed the same way. Horizontal placement
 * follows horizontalBias, vertical placement is fixed at the top, and direction is never read.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public final class BiasAbsoluteAlignment implements PackedAlignment {
    public final float horizontalBias;

    public BiasAbsoluteAlignment(float horizontalBias) {
        this.horizontalBias = horizontalBias;
    }

    @Override // unnamed.PackedAlignment
    public final long alignPacked(long size, long space, LayoutDirection direction) {
        long remaining = (long) ((int) (space >> 32) - (int) (size >> 32)) << 32
                | (int) (space & 4294967295L) - (int) (size & 4294967295L) & 4294967295L;
        float f = ((float) ((int) (remaining >> 32))) / 2.0f;
        // x is round((bias + 1) * leftover width / 2): a leftover of 100 gives 0 at bias -1, 50 at
        // bias 0 and 100 at bias 1.
        int round = Math.round((this.horizontalBias + 1.0f) * f);
        float f2 = ((float) ((int) (remaining & 4294967295L))) / 2.0f;
        // The vertical factor is -1 + 1 = 0, so y is always 0.
        return (((long) round) << 32) | (4294967295L & ((long) Math.round((-1.0f + 1.0f) * f2)));
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BiasAbsoluteAlignment)) {
            return false;
        }
        return Float.compare(this.horizontalBias, ((BiasAbsoluteAlignment) obj).horizontalBias) == 0;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Float.hashCode(this.horizontalBias) * 31 - 1082130432;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "BiasAbsoluteAlignment(horizontalBias=" + this.horizontalBias + ", verticalBias=-1.0)";
    }
}
