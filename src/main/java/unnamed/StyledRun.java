/*
 * Value holding a name, start and end coordinates, radius, angle, alpha, and lists of offsets and
 * colors. equals compares every field, using IconsFactory.equal for the name and offsets and the
 * list's own equals for colors. hashCode folds the same fields, so runs that are equal also hash
 * alike. Iteration is handed to a StyledRunIterator built over this run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class StyledRun extends BaseStyle implements Iterable, KMappedMarker {

    @Override
    public final Iterator iterator() {
        // Each call builds a new StyledRunIterator over this run.
        return new StyledRunIterator(this);
    }
    public final String name;
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;
    public final float radius;
    public final float angle;
    public final float alpha;
    public final List offsets;
    public final ArrayList colors;

    public StyledRun(String name, float startX, float startY, float endX, float endY, float radius, float angle, float alpha, List offsets, ArrayList colors) {
        super();
        this.name = name;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.radius = radius;
        this.angle = angle;
        this.alpha = alpha;
        this.offsets = offsets;
        this.colors = colors;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StyledRun)) {
            return false;
        }
        StyledRun run = (StyledRun) other;
        String otherName = run.name;
        // Floats are compared with ==, so a NaN field never matches and 0.0f matches -0.0f.
        if (Intrinsics.areEqual(this.name, otherName) && this.startX == run.startX && this.startY == run.startY && this.endX == run.endX && this.endY == run.endY && this.radius == run.radius && this.angle == run.angle && this.alpha == run.alpha && Intrinsics.areEqual(this.offsets, run.offsets) && this.colors.equals(run.colors)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = name.hashCode();
        // The running hash is multiplied by 31 only here; the later HashUtil.mix calls get it
        // unscaled, together with the multiplier 31.
        hash = (hash * 31 + Float.hashCode(startX)) * 31;
        hash = (hash + Float.hashCode(startY)) * 31;
        hash = (hash + Float.hashCode(endX)) * 31;
        hash = (hash + Float.hashCode(endY)) * 31;
        hash = (hash + Float.hashCode(radius)) * 31;
        hash = (hash + Float.hashCode(angle)) * 31;
        hash = (hash + Float.hashCode(alpha)) * 31;
        // The offsets and colors hashes are added last in the usual times-31 pattern, covering the
        // same fields that equals compares.
        return (offsets.hashCode() + hash) * 31 + colors.hashCode();
    }
}
