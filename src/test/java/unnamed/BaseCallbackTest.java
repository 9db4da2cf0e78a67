/*
 * Checks that an anonymous BaseCallback subclass can be the item of an AnnotatedString range, and
 * that the range survives a subSequence that covers it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.compose.ui.text.AnnotatedString;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class BaseCallbackTest {
    @Test
    public void subclassIsCarriedAsAnAnnotatedStringAnnotation() {
        BaseCallback link = new BaseCallback() {};
        AnnotatedString text = new AnnotatedString("photos", List.of(new AnnotatedString.Range<>(link, 0, 3)));
        List<Object> seen = new ArrayList<>();
        // Cutting at 4 keeps the whole 0..3 range, so the visitor should see the same link object
        // with its end still 3.
        text.subSequence(0, 4).flatMapAnnotations(range -> {
            seen.add(range.getItem());
            seen.add(range.getEnd());
            return List.of(range);
        });
        assertEquals(List.of(link, 3), seen);
    }
}
