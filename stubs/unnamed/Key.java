// Stands in for the (unidentified) key that ComposeNodeElement resolves through its Resolver.
package unnamed;

public interface Key {
}
