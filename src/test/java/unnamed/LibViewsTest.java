/*
 * Runs span and layout-param pieces against Android paints and views under Robolectric with native
 * graphics, so paint metrics such as ascent have real values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The toolkit pieces that work on Android text paints, views and layout params. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class LibViewsTest {
    @Test
    public void letterSpacingSpanConvertsPixelsToEms() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(20f);
        // 2 px of spacing at a 20 px text size is 2 / 20 = 0.1 em.
        new LetterSpacingSpan(2f).updateDrawState(paint);
        assertEquals(0.1f, paint.getLetterSpacing(), 1e-6f);
        paint.setTextSize(0f);
        // With text size 0 the spacing stays at the earlier 0.1 rather than being divided by zero.
        new LetterSpacingSpan(5f).updateMeasureState(paint);
        assertEquals(0.1f, paint.getLetterSpacing(), 1e-6f);
    }

    @Test
    public void skewOrShiftSpanShiftsBaselineOrAddsSkew() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(20f);
        // Ascent is negative, so half of it rounded with ceil gives a negative shift that moves
        // text up.
        int expectedShift = (int) Math.ceil(paint.ascent() * 0.5f);
        assertTrue(expectedShift < 0);
        // With 0 as the last argument, baselineShift is set from the ratio times the ascent.
        new SkewOrShiftSpan(0.5f, (byte) 0).updateDrawState(paint);
        assertEquals(expectedShift, paint.baselineShift);
        paint.setTextSkewX(-0.25f);
        // With 1 the span adds to the current skew: -0.25 plus 0.5 gives 0.25.
        new SkewOrShiftSpan(0.5f, (byte) 1).updateMeasureState(paint);
        assertEquals(0.25f, paint.getTextSkewX(), 1e-6f);
    }

    @Test
    public void viewTranslationHelperReadsTheTextValue() {
        View view = new View(RuntimeEnvironment.getApplication());
        // Builds a response whose text value sits under the "android:text" key, which is where the
        // helper is expected to look.
        TranslationResponseValue text = new TranslationResponseValue.Builder(TranslationResponseValue.STATUS_SUCCESS)
                .setText("hej").build();
        ViewTranslationResponse response = new ViewTranslationResponse.Builder(view.getAutofillId())
                .setValue("android:text", text).build();
        assertEquals("hej", ViewTranslationHelper.getTranslatedValue(response).getText().toString());
    }

    @Test
    public void childLayoutParamsCopiesSizeAndMargins() {
        ViewGroup.MarginLayoutParams source = new ViewGroup.MarginLayoutParams(40, 30);
        source.setMargins(1, 2, 3, 4);
        // The copy keeps width, height and margins from the source and leaves layoutInfo null.
        ChildLayoutParams params = new ChildLayoutParams(source);
        assertEquals(40, params.width);
        assertEquals(30, params.height);
        assertEquals(2, params.topMargin);
        assertEquals(3, params.rightMargin);
        assertNull(params.layoutInfo);
    }
}
