/*
 * Creates a VideoFrameDecoder for the result's source only when its MIME type starts with video/,
 * matched case-sensitively; other or missing types yield null.
 */
package unnamed;

import coil3.ImageLoader;
import coil3.decode.Decoder;
import coil3.fetch.SourceFetchResult;
import coil3.request.Options;
import coil3.video.VideoFrameDecoder;
import kotlin.text.StringsKt;

public final class VideoRendererFactory implements Decoder.Factory {
    @Override
    public final Decoder create(SourceFetchResult result, Options options, ImageLoader imageLoader) {
        String mime = result.getMimeType();
        if (mime != null && StringsKt.startsWith(mime, "video/", false)) {
            return new VideoFrameDecoder(result.getSource(), options);
        }
        return null;
    }
}
