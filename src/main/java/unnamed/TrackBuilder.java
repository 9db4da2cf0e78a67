/*
 * Builds a Track from a clip object using the given allocator and context.
 */
package unnamed;

public interface TrackBuilder {
    Track build(Object clip, Allocator allocator, Context2 context);
}
