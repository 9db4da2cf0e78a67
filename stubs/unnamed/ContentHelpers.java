// Stands in for the (unidentified) library base class that BaseContent extends.
package unnamed;

public class ContentHelpers {
}
