// Stands in for the unidentified library state type that StateSource.getState returns.
package unnamed;

public interface UiState {
}
