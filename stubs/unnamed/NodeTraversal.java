// Stands in for Compose UI's traverseAncestors on stand-in nodes: visits ancestors with the same key and class until the block returns false.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class NodeTraversal {
    public static void traverseAncestors(KeyedNode node, Function1<KeyedNode, Boolean> block) {
        ModifierNode self = (ModifierNode) node;
        LayoutNode layoutNode = NodeHelpers.requireLayoutNode(self);
        ModifierNode current = self.getNode().getParent();
        while (layoutNode != null) {
            while (current != null) {
                if (current instanceof KeyedNode && ((KeyedNode) current).traverseKey().equals(node.traverseKey()) && current.getClass() == node.getClass()) {
                    if (!block.invoke((KeyedNode) current)) return;
                }
                current = current.getParent();
            }
            layoutNode = layoutNode.getParent();
            current = layoutNode == null ? null : layoutNode.getNodes().getTail();
        }
    }
}
