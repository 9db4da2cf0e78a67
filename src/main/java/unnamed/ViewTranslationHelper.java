/*
 * Returns the value that the translation response holds under the "android:text" key, as given by
 * getValue.
 */
package unnamed;

import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;

public abstract class ViewTranslationHelper {
    public static TranslationResponseValue getTranslatedValue(ViewTranslationResponse response) {
        return response.getValue("android:text");
    }
}
