/*
 * Base class of TitledItem and Singleton; it adds no members of its own here.
 */
package unnamed;

public abstract class HelperUtils {
}
