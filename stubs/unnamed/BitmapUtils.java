// Stands in for Compose UI's DepthSortedSet comparator (DepthComparator, internal): layout nodes by depth, then by hash code.
package unnamed;

import java.util.Comparator;

public final class BitmapUtils {
    public static final Comparator<ug1> nodeComparator = (a, b) -> {
        int byDepth = Integer.compare(a.getDepth(), b.getDepth());
        return byDepth != 0 ? byDepth : Integer.compare(a.hashCode(), b.hashCode());
    };
}
