// Stand-in for the R8-outlined throw of a Kotlin `when` without a matching branch (the caller's `return null` after
// the call is unreachable, so javac needs a call here rather than a throw statement).
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class WhenBranches {
    private WhenBranches() {
    }

    public static void noMatch() {
        throw new NoWhenBranchMatchedException();
    }
}
