// Stands in for Compose runtime's OperationErrorContext (internal); the operations here only pass it along.
package unnamed;

public interface OperationErrorContext {
}
