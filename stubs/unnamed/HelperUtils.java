// Stands in for the (unidentified) library base class that Singleton extends.
package unnamed;

public class HelperUtils {
}
