/*
 * Wraps a single float size. Equality goes through DpValues.equal, and the hash is
 * Float.hashCode(value) times 31.
 */
package unnamed;

public final class Dimension {
    public final float value;

    public Dimension(float value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof Dimension)) {
            return false;
        }
        Dimension dimension = (Dimension) obj;
        return DpValues.equal(0.0f, 0.0f) && DpValues.equal(0.0f, 0.0f) && DpValues.equal(0.0f, 0.0f) && DpValues.equal(this.value, dimension.value) && DpValues.equal(0.0f, 0.0f);
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.value) * 31;
    }
}
