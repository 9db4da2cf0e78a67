// Stands in for the (unidentified) resolver that ComposeNodeElement asks for the value of its key.
package unnamed;

public interface Resolver {
    Resolved resolve(Key key);
}
