/*
 * Creates a VideoRenderer for the format's index only when its MIME type starts with video/,
 * matched case-sensitively; other or missing types yield null.
 */
package unnamed;

public final class VideoRendererFactory implements RendererFactory {
    @Override
    public final Renderer createRenderer(MediaFormat format, Allocator allocator) {
        String mime = format.mimeType;
        if (mime != null && StringsKt.startsWith(mime, "video/", false)) {
            return new VideoRenderer(format.index, allocator);
        }
        return null;
    }
}
