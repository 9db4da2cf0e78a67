/*
 * Pins down equality, hashing, text form and computed results of small value types built on
 * Compose classes, checking each against numbers worked out from its inputs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.text.Layout;
import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.foundation.gestures.BringIntoViewSpec;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.pager.PagerStateKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.GraphicsLayerScopeKt;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextLinkStyles;
import androidx.compose.ui.unit.DensityKt;
import java.util.Arrays;
import org.junit.Test;

/** The small Compose-toolkit value pieces, each through its public calls (plain JVM, no Android runtime). */
public class LibValuesTest {
    @Test
    public void objectLocationComparesGroupAndNullableOffset() {
        // A null dataOffset equals only another null, and both group and offset take part in
        // equality.
        assertEquals(new ObjectLocation(3, null), new ObjectLocation(3, null));
        assertEquals(new ObjectLocation(3, null).hashCode(), new ObjectLocation(3, null).hashCode());
        assertNotEquals(new ObjectLocation(3, null), new ObjectLocation(3, 7));
        assertNotEquals(new ObjectLocation(3, 7), new ObjectLocation(4, 7));
        assertEquals("ObjectLocation(group=3, dataOffset=7)", new ObjectLocation(3, 7).toString());
    }

    @Test
    public void vectorKeyframeInfoComparesVectorAndEasing() {
        // Vectors built separately with the same value must still compare equal.
        VectorKeyframeInfo a = new VectorKeyframeInfo(new AnimationVector1D(1f), EasingKt.getLinearEasing());
        assertEquals(a, new VectorKeyframeInfo(new AnimationVector1D(1f), EasingKt.getLinearEasing()));
        assertNotEquals(a, new VectorKeyframeInfo(new AnimationVector1D(2f), EasingKt.getLinearEasing()));
        assertNotEquals(a, new VectorKeyframeInfo(new AnimationVector1D(1f), EasingKt.getFastOutLinearInEasing()));
        // Expected hash: easing hash plus vector hash times 31, all times 31.
        assertEquals((EasingKt.getLinearEasing().hashCode() + new AnimationVector1D(1f).hashCode() * 31) * 31, a.hashCode());
    }

    @Test
    public void dimensionComparesItsDpValue() {
        assertEquals(new Dimension(1f), new Dimension(1f));
        assertNotEquals(new Dimension(1f), new Dimension(2f));
        // The hash is the float's hash times 31.
        assertEquals(Float.hashCode(1f) * 31, new Dimension(1f).hashCode());
    }

    @Test
    public void linkAnnotationClickableComparesTagAndStyles() {
        TextLinkStyles styles = new TextLinkStyles(null, null, null, null);
        LinkAnnotationClickable link = new LinkAnnotationClickable("open", styles);
        // Styles built separately still match, so styles compare by equals rather than identity; a
        // null styles does not match.
        assertEquals(link, new LinkAnnotationClickable("open", new TextLinkStyles(null, null, null, null)));
        assertNotEquals(link, new LinkAnnotationClickable("open", null));
        assertNotEquals(link, new LinkAnnotationClickable("close", styles));
        // The hash is the tag hash times 31 plus the styles hash, times 31 again, and toString
        // shows only the tag.
        assertEquals((("open".hashCode() * 31) + styles.hashCode()) * 31, link.hashCode());
        assertEquals("LinkAnnotation.Clickable(tag=open)", link.toString());
    }

    @Test
    public void layoutAlignmentMapGivesCenterItsCase() {
        // ALIGN_CENTER maps to case 1, while ALIGN_NORMAL has no case and stays 0.
        assertEquals(1, LayoutAlignmentMap.$SwitchMap$android$text$Layout$Alignment[Layout.Alignment.ALIGN_CENTER.ordinal()]);
        assertEquals(0, LayoutAlignmentMap.$SwitchMap$android$text$Layout$Alignment[Layout.Alignment.ALIGN_NORMAL.ordinal()]);
    }

    @Test
    public void screenDefaultsIsTheEmptyLocalMap() {
        ProvidableCompositionLocal<String> local = CompositionLocalKt.staticCompositionLocalOf(() -> "fallback");
        // The empty map has no entry for the local, so the local's own default comes back.
        assertEquals("fallback", ScreenDefaults.defaultValue.get(local));
    }

    @Test
    public void floatPropertySetterWritesAlpha() {
        GraphicsLayerScope scope = GraphicsLayerScopeKt.GraphicsLayerScope();
        // With the flag false the source is read and 0.25 lands in alpha.
        new FloatPropertySetter(false, () -> 0.25f, (byte) 0).invoke(scope);
        assertEquals(0.25f, scope.getAlpha(), 0f);
        // With the flag true the source must not be read, since it throws, and alpha is set to 1.
        new FloatPropertySetter(true, () -> { throw new AssertionError("source read"); }, (byte) 1).invoke(scope);
        assertEquals(1f, scope.getAlpha(), 0f);
    }

    @Test
    public void viewConfigHoldsPagerPositionAndNearestRange() {
        PagerState pager = PagerStateKt.PagerState(65, 0.25f, () -> 100);
        // The config wraps the pager and holds the position and the offset fraction as mutable
        // state.
        ViewConfig config = new ViewConfig(65, 0.25f, pager);
        assertSame(pager, config.context);
        assertEquals(65, ((MutableIntState) config.sizeSpec).getIntValue());
        assertEquals(0.25f, ((MutableFloatState) config.radiusSpec).getFloatValue(), 0f);
        // window of 30 items around item 65 starts at 60; 100 extra items each side
        assertEquals(0, ((AnimatorHolder) config.animator).value.getFirst());
        assertEquals(189, ((AnimatorHolder) config.animator).value.getLast());
    }

    @Test
    public void offsetFloatMappingLowersDeltaAndLimit() {
        float[] seen = new float[3];
        BringIntoViewSpec delegate = new BringIntoViewSpec() {
            @Override
            public float calculateScrollDistance(float offset, float size, float containerSize) {
                seen[0] = offset;
                seen[1] = size;
                seen[2] = containerSize;
                return 7f;
            }
        };
        // The offset source returns 10.7, which is cut to 10 and taken off both the item offset
        // and the container size, while the item size passes through unchanged.
        OffsetFloatMapping mapping = new OffsetFloatMapping(() -> 10.7f, null, delegate);
        assertEquals(7f, mapping.calculateScrollDistance(50f, 5f, 100f), 0f);
        // 50 - 10 = 40, size 5 unchanged, 100 - 10 = 90, and the delegate's 7 is returned as is.
        assertEquals("[40.0, 5.0, 90.0]", Arrays.toString(seen));
    }

    @Test
    public void minSizeSpanLayoutFitsAsManyCellsAsTheMinimumAllows() {
        MinSizeSpanLayout cells = new MinSizeSpanLayout(20f);
        // (101 + 8) / (20 + 8) = 3 cells sharing 101 - 2 * 8 = 85 px: the first gets the spare pixel
        assertEquals(Arrays.asList(29, 28, 28), cells.calculateCrossAxisCellSizes(DensityKt.Density(1f, 1f), 101, 8));
        // At density 2 the 20 dp minimum is 40 px, so (10 + 8) / (40 + 8) rounds down to 0, yet
        // one cell still takes all 10 px.
        assertEquals(Arrays.asList(10), cells.calculateCrossAxisCellSizes(DensityKt.Density(2f, 1f), 10, 8));
        assertEquals(cells, new MinSizeSpanLayout(20f));
        // A zero minimum is rejected.
        assertThrows(IllegalArgumentException.class, () -> new MinSizeSpanLayout(0f));
    }
}
