/*
 * Value holding a name, rotation, pivot, scale, translation, and lists of clip path data and
 * children. equals compares every field, using Intrinsics.areEqual for the name and clip path data and the
 * list's own equals for children. hashCode folds the same fields, so runs that are equal also hash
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
    public final float rotation;
    public final float pivotX;
    public final float pivotY;
    public final float scaleX;
    public final float scaleY;
    public final float translationX;
    public final float translationY;
    public final List clipPathData;
    public final ArrayList children;

    public StyledRun(String name, float rotation, float pivotX, float pivotY, float scaleX, float scaleY, float translationX, float translationY, List clipPathData, ArrayList children) {
        super();
        this.name = name;
        this.rotation = rotation;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationX = translationX;
        this.translationY = translationY;
        this.clipPathData = clipPathData;
        this.children = children;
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
        if (Intrinsics.areEqual(this.name, otherName) && this.rotation == run.rotation && this.pivotX == run.pivotX && this.pivotY == run.pivotY && this.scaleX == run.scaleX && this.scaleY == run.scaleY && this.translationX == run.translationX && this.translationY == run.translationY && Intrinsics.areEqual(this.clipPathData, run.clipPathData) && this.children.equals(run.children)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = name.hashCode();
        // The running hash is multiplied by 31 only here; the later HashUtil.mix calls get it
        // unscaled, together with the multiplier 31.
        hash = (hash * 31 + Float.hashCode(rotation)) * 31;
        hash = (hash + Float.hashCode(pivotX)) * 31;
        hash = (hash + Float.hashCode(pivotY)) * 31;
        hash = (hash + Float.hashCode(scaleX)) * 31;
        hash = (hash + Float.hashCode(scaleY)) * 31;
        hash = (hash + Float.hashCode(translationX)) * 31;
        hash = (hash + Float.hashCode(translationY)) * 31;
        // The clipPathData and children hashes are added last in the usual times-31 pattern, covering the
        // same fields that equals compares.
        return (clipPathData.hashCode() + hash) * 31 + children.hashCode();
    }
}
