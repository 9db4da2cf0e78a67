/*
 * An abstract subclass of bo3 that adds no members of its own.
 */
package unnamed;

public abstract class BaseDescriptor extends bo3 {
}
