// Stands in for the unresolved library holder whose value SuspendingWorkTask kind 0 hands to its action.
package unnamed;

public class ActionArgumentHolder {
    public Object value;
}
