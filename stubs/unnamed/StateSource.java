// Stands in for the unidentified library interface that StateHolder implements: one getter of a state object.
package unnamed;

public interface StateSource {
    UiState getState();
}
