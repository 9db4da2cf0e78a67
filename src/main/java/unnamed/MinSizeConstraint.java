/*
 * Enforces an optional minimum width and height on a single child, where NaN in either field means
 * no minimum for that axis. The four intrinsic queries ask the child first and raise its answer to
 * the rounded minimum. measure only tightens the incoming minimum constraints and then lays out at
 * whatever size the child picks.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.IntrinsicMeasurable;
import androidx.compose.ui.layout.IntrinsicMeasureScope;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.ConstraintsKt;
import kotlin.collections.MapsKt;

public final class MinSizeConstraint extends Modifier.Node implements SizingModifier {
    public float minWidth;
    public float minHeight;

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope context, IntrinsicMeasurable measurable, int width) {
        int height = measurable.minIntrinsicHeight(width);
        int min;
        if (!Float.isNaN(this.minHeight)) {
            min = DpValues.roundToPx(context, this.minHeight);
        } else {
            min = 0;
        }
        if (height < min) {
            return min;
        }
        return height;
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope context, IntrinsicMeasurable measurable, int height) {
        int width = measurable.minIntrinsicWidth(height);
        int min;
        if (!Float.isNaN(this.minWidth)) {
            min = DpValues.roundToPx(context, this.minWidth);
        } else {
            min = 0;
        }
        if (width < min) {
            return min;
        }
        return width;
    }

    @Override
    public final MeasureResult measure(MeasureScope context, Measurable measurable, long constraints) {
        boolean noMinWidth = Float.isNaN(this.minWidth);
        int minHeightPx = 0;
        int width;
        // The minimum applies only when the parent left min width at 0; a nonzero incoming minimum
        // is kept as is. The rounded pixel value is clamped to 0..maxWidth: for example, 120px
        // against a max of 100 leaves the min at 100, and -5px becomes 0.
        if (!noMinWidth && ConstraintBits.minWidth(constraints) == 0) {
            int px = DpValues.roundToPx(context, this.minWidth);
            width = ConstraintBits.maxWidth(constraints);
            if (px < 0) {
                px = 0;
            }
            if (px <= width) {
                width = px;
            }
        } else {
            width = ConstraintBits.minWidth(constraints);
        }
        int maxWidth = ConstraintBits.maxWidth(constraints);
        int height;
        // Same rule for height, with minHeightPx starting at 0 so that a negative rounded value
        // also clamps to 0.
        if (!Float.isNaN(this.minHeight) && ConstraintBits.minHeight(constraints) == 0) {
            int px = DpValues.roundToPx(context, this.minHeight);
            height = ConstraintBits.maxHeight(constraints);
            if (px >= 0) {
                minHeightPx = px;
            }
            if (minHeightPx <= height) {
                height = minHeightPx;
            }
        } else {
            height = ConstraintBits.minHeight(constraints);
        }
        // The maximum width and height pass through unchanged, so the child can still grow up to
        // the parent's limits.
        Placeable placeable = Measurables.measure(measurable,
                ConstraintsKt.Constraints(width, maxWidth, height, ConstraintBits.maxHeight(constraints)));
        int placedWidth = placeable.getWidth();
        int placedHeight = placeable.getHeight();
        PlaceAction action = new PlaceAction(placeable, (byte) 15);
        return context.layout(placedWidth, placedHeight, MapsKt.emptyMap(), action);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope context, IntrinsicMeasurable measurable, int height) {
        int width = measurable.maxIntrinsicWidth(height);
        int min;
        if (!Float.isNaN(this.minWidth)) {
            min = DpValues.roundToPx(context, this.minWidth);
        } else {
            min = 0;
        }
        if (width < min) {
            return min;
        }
        return width;
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope context, IntrinsicMeasurable measurable, int width) {
        int height = measurable.maxIntrinsicHeight(width);
        int min;
        if (!Float.isNaN(this.minHeight)) {
            min = DpValues.roundToPx(context, this.minHeight);
        } else {
            min = 0;
        }
        if (height < min) {
            return min;
        }
        return height;
    }
}
