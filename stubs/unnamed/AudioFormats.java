// Stands in for Media3 AudioCapabilities' private encoding filter: linear PCM or a known surround encoding.
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.util.Util;

import com.google.common.collect.ImmutableSet;

public final class AudioFormats {
    private static final ImmutableSet<Integer> SURROUND = ImmutableSet.of(C.ENCODING_AC3, C.ENCODING_AC4,
            C.ENCODING_DTS, C.ENCODING_DTS_UHD_P2, C.ENCODING_E_AC3_JOC, C.ENCODING_E_AC3, C.ENCODING_DTS_HD,
            C.ENCODING_DOLBY_TRUEHD);

    public static boolean isValidFormat(int encoding) {
        return Util.isEncodingLinearPcm(encoding) || SURROUND.contains(encoding);
    }
}
