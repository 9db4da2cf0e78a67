// Stands in for the key function of a Media3 channel-mask set (a mask's channel count); no public API offers it.
package unnamed;

import java.util.function.Function;

public final class MaskKeyFunction implements Function<Integer, Integer> {
    @Override
    public Integer apply(Integer mask) {
        return Integer.bitCount(mask);
    }
}
