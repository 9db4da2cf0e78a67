// Stands in for Compose foundation's private calculateCellsCrossAxisSizeImpl (LazyGridDsl.kt): gridSize less the spacing
// between slotCount cells, split into slotCount sizes; the first (remainder) cells get one pixel more.
package unnamed;

import java.util.ArrayList;

public abstract class GridCellSizes {
    public static ArrayList<Integer> calculateCellsCrossAxisSizeImpl(int gridSize, int slotCount, int spacing) {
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
