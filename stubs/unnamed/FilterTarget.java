// Stands in for the unidentified library type that BaseFilter.accept is given.
package unnamed;

public interface FilterTarget {
}
