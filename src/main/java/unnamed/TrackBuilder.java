/*
 * Builds a Track from a clip object using the given allocator and context.
 */
package unnamed;

import coil3.ImageLoader;
import coil3.fetch.Fetcher;
import coil3.request.Options;

public interface TrackBuilder {
    Fetcher build(Object clip, Options allocator, ImageLoader context);
}
