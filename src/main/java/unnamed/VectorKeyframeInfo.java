/*
 * Pairs a vector value with its easing curve. Equality compares both fields through
 * Intrinsics.areEqual, and the hash combines the same two fields.
 */
package unnamed;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.Easing;
import kotlin.jvm.internal.Intrinsics;

public final class VectorKeyframeInfo {
    public final AnimationVector vectorValue;
    public final Easing easing;

    public VectorKeyframeInfo(AnimationVector vectorValue, Easing easing) {
        this.vectorValue = vectorValue;
        this.easing = easing;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VectorKeyframeInfo)) {
            return false;
        }
        VectorKeyframeInfo vectorKeyframeInfo = (VectorKeyframeInfo) obj;
        return Intrinsics.areEqual(this.vectorValue, vectorKeyframeInfo.vectorValue) && Intrinsics.areEqual(this.easing, vectorKeyframeInfo.easing);
    }

    @Override
    public final int hashCode() {
        // Computes (vectorValue hash * 31 + easing hash) * 31; both fields must be non-null or
        // hashing throws.
        return (this.easing.hashCode() + this.vectorValue.hashCode() * 31) * 31;
    }

    @Override
    public final String toString() {
        return "VectorizedKeyframeSpecElementInfo(vectorValue=" + this.vectorValue + ", easing=" + this.easing + ", arcMode=ArcMode(value=0))";
    }
}
