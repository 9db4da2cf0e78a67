// Stands in for Compose foundation's private calculateCellsCrossAxisSizeImpl (LazyGridDsl.kt): gridSize less the spacing
// between slotCount cells, split into slotCount sizes; the first (remainder) cells get one pixel more. B() is material-icons' Icons.Filled.Share.
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ShareKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import java.util.ArrayList;

public abstract class b81 {
    public static ImageVector B() {
        return ShareKt.getShare(Icons.Filled.INSTANCE);
    }

    public static ArrayList<Integer> m(int gridSize, int slotCount, int spacing) {
        int withoutSpacing = gridSize - spacing * (slotCount - 1);
        int slotSize = withoutSpacing / slotCount;
        int remaining = withoutSpacing % slotCount;
        ArrayList<Integer> sizes = new ArrayList<>(slotCount);
        for (int i = 0; i < slotCount; i++) {
            sizes.add(slotSize + (i < remaining ? 1 : 0));
        }
        return sizes;
    }
}
