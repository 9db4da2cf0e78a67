/*
 * An immutable range summary that merges with another by adding the packed offsets, keeping the
 * larger limit and OR-ing the flags.
 */
package unnamed;

public final class RangeSummary {
    public final long offset;
    public final long limit;
    public final boolean flagged;

    public RangeSummary(long offset, long limit, boolean flagged) {
        this.offset = offset;
        this.limit = limit;
        this.flagged = flagged;
    }

    public final RangeSummary merge(RangeSummary rangeSummary) {
        return new RangeSummary(PackedOffset.plus(this.offset, rangeSummary.offset), Math.max(this.limit, rangeSummary.limit), this.flagged || rangeSummary.flagged);
    }
}
