// Stands in for Compose ui-graphics' private EmptyCanvas (AndroidCanvas.android.kt): the framework canvas a new
// AndroidCanvas draws on until it is given another.
package unnamed;

import android.graphics.Canvas;

public abstract class CanvasHolder {
    public static Canvas canvas = new Canvas();
}
