// Stands in for Compose UI's traverseAncestors on stand-in nodes: visits ancestors with the same key and class until the block returns false;
// and for material-icons' backing field of the RotateLeft icon (a, filled by ToolbarActionHandler on first use).
package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.jvm.functions.Function1;

public final class h81 {
    public static ImageVector a;

    public static void C(km3 node, Function1<km3, Boolean> block) {
        ly1 self = (ly1) node;
        ug1 layoutNode = w30.F(self);
        ly1 current = self.getH().getL();
        while (layoutNode != null) {
            while (current != null) {
                if (current instanceof km3 && ((km3) current).r().equals(node.r()) && current.getClass() == node.getClass()) {
                    if (!block.invoke((km3) current)) return;
                }
                current = current.getL();
            }
            layoutNode = layoutNode.u();
            current = layoutNode == null ? null : layoutNode.getM().getF();
        }
    }
}
