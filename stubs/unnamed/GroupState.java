// Stands in for ImageVector.Builder's private GroupParams: an open group while a vector is built. The last argument is
// Kotlin's $default mask (1 name, 2 rotate, 4 pivotX, 8 pivotY, 16 scaleX, 32 scaleY, 64 translationX,
// 128 translationY, 256 clipPathData); a set bit takes the default (scales 1, clip path empty, the rest 0 or "").
package unnamed;

import java.util.ArrayList;
import java.util.List;

import androidx.compose.ui.graphics.vector.VectorKt;

public final class GroupState {
    public final String name;
    public final float rotate;
    public final float pivotX;
    public final float pivotY;
    public final float scaleX;
    public final float scaleY;
    public final float translationX;
    public final float translationY;
    public final List clipPathData;
    public final ArrayList children = new ArrayList();

    public GroupState(String name, float rotate, float pivotX, float pivotY, float scaleX, float scaleY,
                      float translationX, float translationY, List clipPathData, int defaults) {
        this.name = (defaults & 1) != 0 ? "" : name;
        this.rotate = (defaults & 2) != 0 ? 0f : rotate;
        this.pivotX = (defaults & 4) != 0 ? 0f : pivotX;
        this.pivotY = (defaults & 8) != 0 ? 0f : pivotY;
        this.scaleX = (defaults & 16) != 0 ? 1f : scaleX;
        this.scaleY = (defaults & 32) != 0 ? 1f : scaleY;
        this.translationX = (defaults & 64) != 0 ? 0f : translationX;
        this.translationY = (defaults & 128) != 0 ? 0f : translationY;
        this.clipPathData = (defaults & 256) != 0 ? VectorKt.getEmptyPath() : clipPathData;
    }
}
