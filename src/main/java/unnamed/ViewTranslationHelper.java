/*
 * Returns the value that the translation response holds under the "android:text" key, as given by
 * getValue.
 */
package unnamed;

import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;

public abstract class ViewTranslationHelper {
    public static TranslationResponseValue getTranslatedValue(ViewTranslationResponse response) {
        TranslationResponseValue value = response.getValue("android:text");
        return value;
    }
}
