/*
 * Ordering that reverses a wrapped ordering by passing it the arguments swapped. Two reversals are
 * equal when their wrapped orderings are equal. The hash is the negated wrapped hash, so a
 * reversal hashes apart from its forward ordering unless that hash is 0.
 */
package unnamed;

import com.google.common.collect.Ordering;

import java.io.Serializable;

public final class ReverseOrdering extends Ordering implements Serializable {
    public final Ordering delegate;

    public ReverseOrdering(Ordering forward) {
        super();
        this.delegate = forward;
    }

    @Override
    public final Ordering reverse() {
        return this.delegate;
    }

    @Override
    public final int compare(Object a, Object b) {
        // With a natural-order delegate, compare(1, 2) evaluates delegate.compare(2, 1) and so
        // gives a positive result.
        return this.delegate.compare(b, a);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof ReverseOrdering) {
            ReverseOrdering that = (ReverseOrdering) object;
            return this.delegate.equals(that.delegate);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return -this.delegate.hashCode();
    }

    @Override
    public final String toString() {
        return this.delegate + ".reverse()";
    }
}
