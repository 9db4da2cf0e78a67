/*
 * Maps each Layout.Alignment ordinal to a switch case number. ALIGN_CENTER gets 1, and every other
 * alignment stays 0, as does ALIGN_CENTER itself when the constant cannot be resolved.
 */
package unnamed;

import android.text.Layout;

public abstract class LayoutAlignmentMap {
    public static final int[] $SwitchMap$android$text$Layout$Alignment;

    static {
        int[] map = new int[Layout.Alignment.values().length];
        try {
            map[Layout.Alignment.ALIGN_CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing on this platform version
        }
        $SwitchMap$android$text$Layout$Alignment = map;
    }
}
