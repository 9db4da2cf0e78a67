/*
 * Extends ce0 with a single getValue accessor returning an untyped Object.
 */
package unnamed;

public interface ValueSupplier extends ce0 {
    Object getValue();
}
