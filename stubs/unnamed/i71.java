// Adapter: kotlin.ResultKt, whose throwOnFailure (K) is internal to Kotlin code but callable from Java.
package unnamed;

import kotlin.ResultKt;

public final class i71 {
    public static void K(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
