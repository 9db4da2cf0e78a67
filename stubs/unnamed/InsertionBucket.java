// Stands in for Compose runtime's change-list Operation (internal): the argument counts and the apply step.
package unnamed;

import androidx.compose.runtime.Applier;

public abstract class InsertionBucket {
    public final int ints;
    public final int objects;

    public InsertionBucket(int ints, int objects, int code) {
        this.ints = ints;
        this.objects = objects;
    }

    public abstract void apply(OperationArgs args, Applier applier, SlotTableWriter slots, RememberTracker rememberManager, OperationErrorContext errorContext);
}
