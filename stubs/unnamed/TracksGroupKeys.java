// Stands in for the holder of Media3 Tracks.Group's Bundle keys (FIELD_TRACK_GROUP...), which R8 moved out.
package unnamed;

import androidx.media3.common.util.Util;

public final class TracksGroupKeys {
    public static final String FIELD_TRACK_GROUP = Util.intToStringMaxRadix(0);
}
