// Stands in for Compose ui's internal LookaheadLayoutCoordinates getRootLookaheadDelegate: the outermost lookahead delegate
// reached by walking up the coordinators while the parent still has one.
package unnamed;

public abstract class LookaheadRoots {
    public static LookaheadNode rootOf(LookaheadNode node) {
        LookaheadNode root = node;
        while (root.coordinator.parent != null && root.coordinator.parent.lookahead != null) {
            root = root.coordinator.parent.lookahead;
        }
        return root;
    }
}
