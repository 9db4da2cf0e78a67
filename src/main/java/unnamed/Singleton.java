/*
 * Holds the one shared instance of this HelperUtils subclass, created when the class loads.
 */
package unnamed;

public final class Singleton extends HelperUtils {
    public static final Singleton instance = new Singleton();
}
