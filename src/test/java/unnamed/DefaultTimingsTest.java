/*
 * Checks that DefaultTimings.defaultDuration equals the default shadow color from Compose's
 * graphics layer scope.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.compose.ui.graphics.GraphicsLayerScopeKt;
import org.junit.Test;

public class DefaultTimingsTest {
    @Test
    public void holdsTheDefaultShadowColor() {
        assertEquals(GraphicsLayerScopeKt.getDefaultShadowColor(), DefaultTimings.defaultDuration);
    }
}
