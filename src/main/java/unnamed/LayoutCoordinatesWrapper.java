/*
 * Exposes a lookahead node's layout coordinates. Conversions to root, window and screen reuse the
 * node's coordinator after shifting by getLookaheadOffset. localPositionOf does the main work: it
 * measures positions inside the deepest shared lookahead ancestor, or inside each tree's own root
 * when there is none, and hands what is left to the roots' parent coordinators.
 */
package unnamed;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.Placeable;

public final class LayoutCoordinatesWrapper implements LayoutCoords {
    public final LookaheadNode layoutNode;

    public LayoutCoordinatesWrapper(LookaheadNode layoutNode) {
        this.layoutNode = layoutNode;
    }

    @Override
    public final boolean isAttached() {
        return this.layoutNode.coordinator.getTail().attached;
    }

    @Override
    public final void transformToScreen(float[] matrix) {
        this.layoutNode.coordinator.transformToScreen(matrix);
    }

    @Override
    public final long localPositionOf(LayoutCoords sourceCoordinates, long relativeToSource) {
        LookaheadNode node = this.layoutNode;
        if (sourceCoordinates instanceof LayoutCoordinatesWrapper) {
            LookaheadNode sourceNode = ((LayoutCoordinatesWrapper) sourceCoordinates).layoutNode;
            ChainCoordinator sourceCoordinator = sourceNode.coordinator;
            sourceCoordinator.markUsed();
            // Fast path: when both nodes share a lookahead ancestor, the answer is the source's
            // position plus the rounded input offset, minus this node's position, all measured in
            // that ancestor's space.
            LookaheadNode common = node.coordinator.findCommonAncestor(sourceCoordinator).getLookahead();
            if (common != null) {
                long offset = IntOffsets.minus(
                        IntOffsets.plus(sourceNode.positionIn(common, false), OffsetRounding.round(relativeToSource)),
                        node.positionIn(common, false));
                // integer offset converted to a float offset
                return (long) Float.floatToRawIntBits((int) (offset >> 32)) << 32
                        | Float.floatToRawIntBits((int) (offset & 0xffffffffL)) & 0xffffffffL;
            }
            // With no shared ancestor, each side's position is taken inside its own lookahead root
            // and then offset by that root's own position. The parent coordinators of the two
            // roots convert the remaining difference.
            LookaheadNode sourceRoot = LookaheadRoots.rootOf(sourceNode);
            long sourceInRoot = IntOffsets.plus(
                    IntOffsets.plus(sourceNode.positionIn(sourceRoot, false), sourceRoot.position),
                    OffsetRounding.round(relativeToSource));
            LookaheadNode root = LookaheadRoots.rootOf(node);
            long offset = IntOffsets.minus(sourceInRoot,
                    IntOffsets.plus(node.positionIn(root, false), root.position));
            long position = (long) Float.floatToRawIntBits((int) (offset >> 32)) << 32
                    | Float.floatToRawIntBits((int) (offset & 0xffffffffL)) & 0xffffffffL;
            ChainCoordinator rootParent = root.coordinator.parent;
            ChainCoordinator sourceRootParent = sourceRoot.coordinator.parent;
            return rootParent.localPositionOf(sourceRootParent, position);
        }
        // A source that is not a wrapper is resolved in steps: this node's position in its root's
        // coordinates (a recursive call), minus the root's position, plus where the root's parent
        // coordinator sees the source's origin.
        LookaheadNode root = LookaheadRoots.rootOf(node);
        ChainCoordinator rootCoordinator = root.coordinator;
        long positionInRoot = localPositionOf(root.coordinates, relativeToSource);
        long rootPosition = root.position;
        long offset = Offsets.minus(positionInRoot,
                (long) Float.floatToRawIntBits((int) (rootPosition >> 32)) << 32
                | Float.floatToRawIntBits((int) (rootPosition & 0xffffffffL)) & 0xffffffffL);
        // This check runs only after the recursive step; a detached root ends in an IllegalStateException.
        if (!rootCoordinator.getTail().attached) {
            throw new IllegalStateException("LayoutCoordinate operations are only valid when isAttached is true");
        }
        rootCoordinator.markUsed();
        ChainCoordinator parent = rootCoordinator.parent;
        // Falls back to the root coordinator itself when it has no parent.
        return Offsets.plus(offset, (parent != null ? parent : rootCoordinator).localPositionOf(sourceCoordinates, 0L));
    }

    @Override
    public final void transformFrom(LayoutCoords sourceCoordinates, float[] matrix) {
        this.layoutNode.coordinator.transformFrom(sourceCoordinates, matrix);
    }

    @Override
    public final Rect localBoundingBoxOf(LayoutCoords sourceCoordinates, boolean clipBounds) {
        return this.layoutNode.coordinator.localBoundingBoxOf(sourceCoordinates, clipBounds);
    }

    @Override
    public final long getSize() {
        Placeable node = this.layoutNode;
        // Packs width into the high 32 bits and height into the low 32 bits; for example, 100×50
        // becomes 100L<<32 | 50.
        return (long) node.getWidth() << 32 | node.getHeight() & 0xffffffffL;
    }

    @Override
    public final long localToRoot(long position) {
        return this.layoutNode.coordinator.localToRoot(Offsets.plus(position, getLookaheadOffset()));
    }

    @Override
    public final long localToWindow(long position) {
        return this.layoutNode.coordinator.localToWindow(Offsets.plus(position, getLookaheadOffset()));
    }

    /**
     * Takes this node's lookahead position relative to its root and subtracts the coordinator's
     * position relative to the root's coordinator. It is recomputed on every conversion call.
     */
    public final long getLookaheadOffset() {
        LookaheadNode node = this.layoutNode;
        LookaheadNode root = LookaheadRoots.rootOf(node);
        return Offsets.minus(localPositionOf(root.coordinates, 0L), node.coordinator.localPositionOf(root.coordinator, 0L));
    }

    @Override
    public final long windowToLocal(long position) {
        // Here the offset is added after the coordinator converts the point, whereas localToRoot,
        // localToWindow and localToScreen add it before converting.
        return Offsets.plus(this.layoutNode.coordinator.windowToLocal(position), getLookaheadOffset());
    }

    @Override
    public final long localToScreen(long position) {
        return this.layoutNode.coordinator.localToScreen(Offsets.plus(position, getLookaheadOffset()));
    }

    @Override
    public final LayoutCoords getParentLayoutCoordinates() {
        if (!isAttached()) {
            throw new IllegalStateException("LayoutCoordinate operations are only valid when isAttached is true");
        }
        // Starts from the outermost coordinator of the owner's node chain. Returns null when that
        // coordinator has no parent, or when the parent has no lookahead node.
        ChainCoordinator parent = ((ChainCoordinator) this.layoutNode.coordinator.owner.nodes.outermost).parent;
        if (parent != null) {
            LookaheadNode lookahead = parent.getLookahead();
            if (lookahead != null) {
                return lookahead.coordinates;
            }
        }
        return null;
    }

    @Override
    public final long relativePositionOf(LayoutCoords sourceCoordinates, long relativeToSource) {
        // Gives the same result as localPositionOf for every source.
        return localPositionOf(sourceCoordinates, relativeToSource);
    }

    @Override
    public final long screenToLocal(long position) {
        return Offsets.plus(this.layoutNode.coordinator.screenToLocal(position), getLookaheadOffset());
    }
}
