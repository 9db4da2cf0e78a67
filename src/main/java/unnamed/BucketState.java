/*
 * Whether a phone folder is backed up: ASK until the user decides, then ON or OFF. value is what
 * the bucket table stores.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public enum BucketState {
    ASK(0),
    ON(1),
    OFF(2);

    public static final List<BucketState> ENTRIES = Arrays.asList(values());

    public final int value;

    BucketState(int value) {
        this.value = value;
    }
}
