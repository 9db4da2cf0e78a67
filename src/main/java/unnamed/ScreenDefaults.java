/*
 * Holds the shared CompositionLocalMap used as the screen default.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalMap;

public abstract class ScreenDefaults {
    public static final CompositionLocalMap defaultValue;

    static {
        defaultValue = CompositionLocalMap.Companion.getEmpty();
    }
}
