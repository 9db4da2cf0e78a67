// Adapter: kotlin.ResultKt, whose throwOnFailure is internal to Kotlin code but callable from Java.
package unnamed;

import kotlin.ResultKt;

public final class ResultChecks {
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
