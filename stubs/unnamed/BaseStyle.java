// Stands in for Compose's sealed VectorNode (internal constructor, not extendable from Java): the base of StyledRun,
// the tree's VectorGroup.
package unnamed;

public abstract class BaseStyle {
}
