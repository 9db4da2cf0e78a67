// Stands in for the unidentified library type passed to TypedWrapper's onAttached and onRecycle.
package unnamed;

public interface Detachable {
}
