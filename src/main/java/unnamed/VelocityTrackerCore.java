/*
 * Estimates velocity along one axis from timestamped positions kept in a 20-slot ring buffer.
 * addDataPoint overwrites the oldest slot. computeVelocity walks back from the newest sample,
 * keeps the samples that are recent and close together, and fits them with the configured
 * strategy. The bounded overload clamps that result to plus or minus a given maximum.
 */
package unnamed;

import androidx.compose.ui.internal.InlineClassHelperKt;

public final class VelocityTrackerCore {
    /**
     * Ring buffer addressed by index. Slots stay null until first written, and after that their
     * samples are reused rather than reallocated.
     */
    public final VelocitySample[] samples = new VelocitySample[20];

    /**
     * Slot of the newest sample. It starts at 0, so the first addDataPoint writes slot 1 and slot
     * 0 is written on the twentieth call.
     */
    public int index;

    public final float[] positions;

    public final float[] times;

    /**
     * Receives the three coefficients from LeastSquares.polyFit.
     */
    public final float[] scratch;

    public final boolean differential;

    public final VelocityStrategy strategy;

    /**
     * Fewest samples needed before a velocity other than 0 is reported: 3 for the strategy with
     * ordinal 0 and 2 for ordinal 1.
     */
    public final byte minSamples;

    public VelocityTrackerCore() {
        this(false, VelocityStrategy.Lsq2);
    }

    public VelocityTrackerCore(boolean isDataDifferential) {
        this(isDataDifferential, VelocityStrategy.Impulse);
    }

    public VelocityTrackerCore(
            boolean isDataDifferential,
            VelocityStrategy strategy
    ) {
        this.differential = isDataDifferential;
        this.strategy = strategy;
        // Differential mode is refused with Lsq2 before any array is allocated.
        if (isDataDifferential && strategy.equals(VelocityStrategy.Lsq2)) {
            String message = "Lsq2 not (yet) supported for differential axes";
            InlineClassHelperKt.throwIllegalArgumentException(message);
            throw null;
        }
        byte b;
        switch (strategy.ordinal()) {
            case 0: {
                b = 3;
                break;
            }
            case 1: {
                b = 2;
                break;
            }
            default: {
                WhenBranches.noMatch();
                throw null;
            }
        }
        minSamples = b;
        positions = new float[20];
        times = new float[20];
        scratch = new float[3];
    }

    public final void addDataPoint(float position, long time) {
        int next = (index + 1) % 20;
        index = next;
        VelocitySample velocitySample = samples[next];
        if (velocitySample == null) {
            VelocitySample created = new VelocitySample();
            created.time = time;
            created.value = position;
            samples[next] = created;
        } else {
            velocitySample.time = time;
            velocitySample.value = position;
        }
    }

    public final float computeVelocity() {
        int sampleIndex = index;
        VelocitySample newest = samples[sampleIndex];
        // A tracker with no data has a null slot at index, so it reports 0.
        if (newest == null) return 0.0f;
        int count = 0;
        VelocitySample previous = newest;
        // Collect samples backwards from the newest one until they get too old or too far apart.
        do {
            VelocitySample candidate = samples[sampleIndex];
            if (candidate == null) break;
            // Ages are measured from the newest sample, so for the newest both age and gap are 0.
            // The gap is taken against the previous kept sample, except for non-differential
            // trackers on a strategy other than Lsq2, where it is taken against the newest.
            float age = newest.time - candidate.time;
            float gap = Math.abs(candidate.time - previous.time);
            previous = strategy != VelocityStrategy.Lsq2 && !differential ? newest : candidate;
            // A sample more than 100 units older than the newest, or more than 40 from its
            // neighbour, ends collection, and older samples behind it are not read.
            if (age > 100.0F || gap > 40.0F) {
                break;
            }
            positions[count] = candidate.value;
            // Times are stored as negative ages, so the newest sample sits at 0 and older ones are
            // negative.
            times[count] = -age;
            // Wraps from slot 0 to slot 19 before the decrement.
            if (sampleIndex == 0) {
                sampleIndex = 20;
            }
            sampleIndex--;
            count++;
        } while (count < 20);
        if (count < minSamples) return 0.0f;
        float velocity;
        switch (strategy.ordinal()) {
            case 0: {
                velocity = 0.0F;
                try {
                    LeastSquares.polyFit(times, positions, count, scratch);
                    // scratch[1] is taken as the velocity. With times relative to the newest
                    // sample, a first-order coefficient is the slope at that sample.
                    velocity = scratch[1];
                } catch (IllegalArgumentException ignored) {
                    // The velocity stays 0 when no fit is possible.
                }
                break;
            }
            case 1: {
                // Sums the kinetic energy between consecutive samples, oldest first.
                int last = count - 1;
                float nextTime = times[last];
                int current = last;
                float work = 0.0F;
                while (current > 0) {
                    int previousIndex = current - 1;
                    float previousTime = times[previousIndex];
                    if (nextTime != previousTime) {
                        // With two samples, newest 10 at time 0 and older 0 at time -10, the
                        // segment velocity is (0 - 10) / (-10 - 0) = 1. Work becomes 1 and is
                        // halved to 0.5 as the first segment, and the result is sqrt(1) = 1,
                        // reported as 1000. In differential mode only the newer sample's value is
                        // used, negated.
                        float segmentVelocity = (differential ? -positions[previousIndex] : positions[current] - positions[previousIndex]) / (nextTime - previousTime);
                        float delta = segmentVelocity - Math.signum(work) * (float) Math.sqrt(Math.abs(work) * 2.0F);
                        work = Math.abs(segmentVelocity) * delta + work;
                        if (current == last) {
                            work *= 0.5F;
                        }
                    }
                    current--;
                    nextTime = previousTime;
                }
                velocity = Math.signum(work) * (float) Math.sqrt(Math.abs(work) * 2.0F);
                break;
            }
            default: {
                WhenBranches.noMatch();
                return 0.0F;
            }
        }
        // Scales per time unit to per 1000 time units, which is per second when times are in
        // milliseconds.
        return velocity * 1000.0f;
    }

    public final float computeVelocity(float maximumVelocity) {
        // A non-positive maximum is reported through InlineClassHelperKt.throwIllegalStateException.
        boolean positive = maximumVelocity > 0;
        if (positive == false) {
            String message = "maximumVelocity should be a positive value. You specified=" + maximumVelocity;
            InlineClassHelperKt.throwIllegalStateException(message);
        }
        float velocity = computeVelocity();
        if (velocity == 0.0f) return 0.0f;
        // A NaN estimate is returned as 0 instead of being clamped.
        boolean isNumber = Float.isNaN(velocity) == false;
        if (isNumber == false) return 0.0f;
        // Clamps into [-maximumVelocity, maximumVelocity]: with a maximum of 500, 1000 becomes 500
        // and -800 becomes -500.
        if (velocity <= 0.0) {
            float res = -maximumVelocity;
            if (velocity < res) {
                velocity = res;
            }
        } else if (velocity > maximumVelocity) {
            velocity = maximumVelocity;
        }
        return velocity;
    }
}
