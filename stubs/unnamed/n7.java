// Stands in for the unresolved library holder whose value (a) SuspendingWorkTask kind 0 hands to its action.
package unnamed;

public class n7 {
    public Object a;
}
