/*
 * Wraps another Function0 and reshapes its result by id. Id 0 returns the list it yields, or the
 * empty list when the call throws SSLPeerUnverifiedException. Ids 1 and 2 discard the value and
 * return TRUE, and id 3 discards it and returns Unit. Any other id clamps the number it yields into
 * the range 0 to 1.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class ValueSupplierAdapter implements Function0 {
    public final Function0 delegate;

    public ValueSupplierAdapter(Function0 delegate, byte id) {
        this.id = id;
        this.delegate = delegate;
    }

    public final byte id;

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                List list;
                try {
                    // The delegate may throw this checked exception without declaring it.
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    list = (List) delegate.invoke();
                } catch (SSLPeerUnverifiedException e) {
                    // Only this exception is replaced; any other exception from the delegate
                    // propagates to the caller.
                    list = CollectionsKt.emptyList();
                }
                return list;
            case 1:
                // The delegate still runs for its side effects even though its value is dropped.
                delegate.invoke();
                return Boolean.TRUE;
            case 2:
                delegate.invoke();
                return Boolean.TRUE;
            case 3:
                delegate.invoke();
                return Unit.INSTANCE;
            default:
                // Example: 1.7 becomes 1.0, -0.3 becomes 0.0 and 0.4 stays as it is. NaN fails
                // both comparisons, so it comes back as NaN.
                float floatValue = ((Number) delegate.invoke()).floatValue();
                if (floatValue < 0.0f) {
                    floatValue = 0.0f;
                }
                return Float.valueOf(floatValue > 1.0f ? 1.0f : floatValue);
        }
    }
}
