// Stands in for Compose ui's internal LayoutNode as a SubcomposeLayout root: its subcompositionsState, children count,
// setMeasurePolicy and requestRemeasure.
package unnamed;

public class Host {
    public ViewState state;
    public int childCount;
    public Update measurePolicy;
    public boolean remeasureRequested;

    public void post(Update policy) {
        if (measurePolicy != policy) {
            measurePolicy = policy;
            remeasureRequested = true;
        }
    }

    // requestRemeasure$default(node, forceRequest, mask): every defaulted argument keeps its default.
    public static void invalidate(Host node, boolean forceRequest, int mask) {
        node.remeasureRequested = true;
    }
}
