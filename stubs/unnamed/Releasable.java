// Stands in for Compose runtime's RecomposeScopeImpl (internal) where a slot holding it is released.
package unnamed;

public interface Releasable {
    void release();
}
