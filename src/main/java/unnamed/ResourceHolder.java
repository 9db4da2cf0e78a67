/*
 * Wraps a resource handle so it can sit in try-with-resources; closing the holder closes that
 * handle.
 */
package unnamed;

public final class ResourceHolder implements AutoCloseable {
    public final ResourceHandle resource;

    public ResourceHolder(ResourceHandle resource) {
        this.resource = resource;
    }

    @Override
    public final void close() {
        this.resource.close();
    }
}
