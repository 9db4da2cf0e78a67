// Stands in for Compose's VelocityTracker1D.Strategy (internal).
package unnamed;

public enum VelocityStrategy {
    Lsq2,
    Impulse
}
