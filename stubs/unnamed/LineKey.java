// Stands in for the unidentified Compose lazy-grid key type of Collector.defaultKey.
package unnamed;

public final class LineKey {
}
