/*
 * Checks merging two summaries. Offsets add component-wise, so (1.5, -2) plus (2, 4) gives (3.5,
 * 2). The receiver's limit of 100 is kept over 80, and the flag is true when either one is.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.compose.ui.geometry.OffsetKt;
import org.junit.Test;

public class RangeSummaryTest {
    @Test
    public void mergeAddsOffsetsKeepsTheLaterTimeAndOrsTheFlags() {
        RangeSummary merged = new RangeSummary(OffsetKt.Offset(1.5f, -2f), 100L, false)
                .merge(new RangeSummary(OffsetKt.Offset(2f, 4f), 80L, true));
        assertEquals(OffsetKt.Offset(3.5f, 2f), merged.offset);
        assertEquals(100L, merged.limit);
        assertTrue(merged.flagged);
    }
}
