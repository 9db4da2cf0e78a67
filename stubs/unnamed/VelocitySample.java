// Stands in for Compose's DataPointAtTime (internal): one timestamped value in VelocityTrackerCore's ring.
package unnamed;

public class VelocitySample {
    public long time;
    public float value;
}
