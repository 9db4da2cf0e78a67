/*
 * A value key built from a group key and an optional offset, with equals, hashCode and toString
 * over those two fields. The sourceInfo constructor argument is never stored.
 */
package unnamed;

import androidx.compose.runtime.tooling.SourceInformation;
import kotlin.jvm.internal.Intrinsics;

public final class StackFrameKey {
    public final int groupKey;
    public final Integer groupOffset;

    public StackFrameKey(int groupKey, SourceInformation sourceInfo, Integer groupOffset) {
        this.groupKey = groupKey;
        this.groupOffset = groupOffset;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StackFrameKey)) {
            return false;
        }
        StackFrameKey other = (StackFrameKey) obj;
        if (this.groupKey != other.groupKey) {
            return false;
        }
        // This check always receives two nulls, so its outcome is the same for every pair of
        // instances.
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        return Intrinsics.areEqual(this.groupOffset, other.groupOffset);
    }

    @Override
    public final int hashCode() {
        // The source info is always null and hashes to 0.
        int result = (Integer.hashCode(this.groupKey) * 31 + 0) * 31;
        Integer num = this.groupOffset;
        // Example: groupKey 1 with offset 2 gives (1 * 31 + 0) * 31 + 2 = 963, and a null offset
        // adds 0.
        return result + (num != null ? num.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ComposeStackTraceFrame(groupKey=" + this.groupKey + ", sourceInfo=" + null + ", groupOffset=" + this.groupOffset + ")";
    }
}
