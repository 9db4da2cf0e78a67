// Adapter: the internal symbols of kotlinx.coroutines flows (kotlinx.coroutines.flow.internal.NullSurrogateKt),
// which Kotlin code outside the library cannot name.
package unnamed;

import kotlinx.coroutines.flow.internal.NullSurrogateKt;

public final class FlowSymbols {
    public static final Object NULL = NullSurrogateKt.NULL;
    public static final Object DONE = NullSurrogateKt.DONE;
}
