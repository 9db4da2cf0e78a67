// Stands in for Compose's Placeable where its internals are needed: apparentToRealOffset and the protected placeAt.
package unnamed;

import kotlin.jvm.functions.Function1;

public class PlaceableItem {
    public long positionCorrection;
    public long position;
    public float zIndex;
    public Function1 layerBlock;

    public void placeAt(long position, float zIndex, Function1 layerBlock) {
        this.position = position;
        this.zIndex = zIndex;
        this.layerBlock = layerBlock;
    }
}
