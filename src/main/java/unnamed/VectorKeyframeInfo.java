/*
 * Pairs a vector value with its easing curve. Equality compares both fields through
 * IconsFactory.areEqual, and the hash combines the same two fields.
 */
package unnamed;

public final class VectorKeyframeInfo {
    public final VectorValue vectorValue;
    public final EasingCurve easing;

    public VectorKeyframeInfo(VectorValue vectorValue, EasingCurve easing) {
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
        return IconsFactory.areEqual(this.vectorValue, vectorKeyframeInfo.vectorValue) && IconsFactory.areEqual(this.easing, vectorKeyframeInfo.easing);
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
