/*
 * Builds a Fetcher for a data object using the given options and image loader.
 */
package unnamed;

import coil3.ImageLoader;
import coil3.fetch.Fetcher;
import coil3.request.Options;

public interface TrackBuilder {
    Fetcher build(Object data, Options options, ImageLoader imageLoader);
}
