// Stands in for media3's MediaPeriodQueue, whose analytics collector field is private.
package unnamed;

public final class CollectorHolder {
    public final AnalyticsDispatcher collector;

    public CollectorHolder(AnalyticsDispatcher collector) {
        this.collector = collector;
    }
}
