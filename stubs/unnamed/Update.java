// Stands in for the MeasurePolicy that Compose ui's LayoutNodeSubcompositionsState.createMeasurePolicy returns.
package unnamed;

import kotlin.jvm.functions.Function2;

public class Update {
    public final ViewState state;
    public final Function2 block;
    public final String noIntrinsicsMessage;

    public Update(ViewState state, Function2 block, String noIntrinsicsMessage) {
        this.state = state;
        this.block = block;
        this.noIntrinsicsMessage = noIntrinsicsMessage;
    }
}
