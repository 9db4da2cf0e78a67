// Stands in for the unidentified type of OffsetFloatMapping's unused constructor parameter.
package unnamed;

public class MappingContext {
}
