/*
 * Holds one UiState and returns that same instance from every getState call.
 */
package unnamed;

public final class StateHolder implements StateSource {
    public final UiState state;

    public StateHolder(UiState uiState) {
        this.state = uiState;
    }

    @Override // unnamed.StateSource
    public final UiState getState() {
        return this.state;
    }
}
