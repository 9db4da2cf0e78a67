/*
 * Immutable value describing a bucket by id, name, state and count, with equality and hashing over
 * all four fields.
 */
package unnamed;

public final class Bucket {
    public final long id;
    public final String name;
    public final BucketState state;
    public final int count;

    public Bucket(long id, String name, BucketState state, int count) {
        this.id = id;
        this.name = name;
        this.state = state;
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Bucket) {
            Bucket bucket = (Bucket) obj;
            // state is compared by reference, so equal states must be the same instance. A null
            // name on this side makes equals throw.
            return this.id == bucket.id && this.name.equals(bucket.name) && this.state == bucket.state && this.count == bucket.count;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in with multiplier 31 in the order id, name, state, count, matching the
        // fields equals compares.
        int hash = (Long.hashCode(this.id) * 31 + this.name.hashCode()) * 31;
        int result = (this.state.hashCode() + hash) * 31;
        return Integer.hashCode(this.count) + result;
    }

    @Override
    public final String toString() {
        return "Bucket(id=" + this.id + ", name=" + this.name + ", state=" + this.state + ", count=" + this.count + ')';
    }
}
