// Stands in for Compose foundation's AnchoredDraggableState where its private state is needed (drag target, offset, current value, computeTarget).
package unnamed;

import androidx.compose.foundation.gestures.DraggableAnchors;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotStateKt;

public class ValueSource {
    public final MutableState overrideValue = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableFloatState progress = PrimitiveSnapshotStateKt.mutableFloatStateOf(Float.NaN);
    public final MutableState anchor;
    public final MutableState fallback;
    public DraggableAnchors anchors;

    public ValueSource(DraggableAnchors anchors, Object initialValue) {
        this.anchors = anchors;
        this.anchor = SnapshotStateKt.mutableStateOf(initialValue, SnapshotStateKt.structuralEqualityPolicy());
        this.fallback = SnapshotStateKt.mutableStateOf(initialValue, SnapshotStateKt.structuralEqualityPolicy());
    }

    public DraggableAnchors searcher() {
        return anchors;
    }

    // computeTarget without thresholds: the anchor closest to the offset, or the current value without anchors.
    public Object interpolate(float offset, float velocity, Object currentValue) {
        Object closest = anchors.closestAnchor(offset);
        return closest != null ? closest : currentValue;
    }
}
