// Stands in for Compose foundation's internal LazyLayoutNearestRangeState(firstVisibleItem, slidingWindowSize, extraItemCount):
// the range of items near the first visible one, snapped to the sliding window and widened by extraItemCount each side.
package unnamed;

import kotlin.ranges.IntRange;

public final class AnimatorHolder {
    public final IntRange value;

    public AnimatorHolder(int firstVisibleItem, int slidingWindowSize, int extraItemCount) {
        int windowStart = slidingWindowSize * (firstVisibleItem / slidingWindowSize);
        value = new IntRange(Math.max(windowStart - extraItemCount, 0), windowStart + slidingWindowSize + extraItemCount - 1);
    }
}
