// Stands in for the holder of Media3 Tracks.Group's Bundle keys (FIELD_TRACK_GROUP...), which R8 moved out.
package unnamed;

import androidx.media3.common.util.Util;

public final class nq3 {
    public static final String a = Util.intToStringMaxRadix(0);
}
