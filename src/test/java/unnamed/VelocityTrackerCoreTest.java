/*
 * Feeds timed positions to a velocity tracker and checks the velocity it derives in units per
 * second, both unlimited and with a maximum that keeps the sign. The cases cover the default
 * least-squares fit, the impulse strategy, samples dropped after a pause, and settings that are
 * refused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class VelocityTrackerCoreTest {
    @Test
    public void leastSquaresFollowsASteadyMotion() {
        VelocityTrackerCore tracker = new VelocityTrackerCore();
        // Positions 2t at t = 0 to 40 ms move 2 units per ms, which is 2000 units per second.
        for (int t = 0; t <= 40; t += 10) tracker.addDataPoint(2f * t, t);
        assertEquals(2000f, tracker.computeVelocity(), 1f);
        // The maximum of 500 caps the 2000 result.
        assertEquals(500f, tracker.computeVelocity(500f), 0f);
    }

    @Test
    public void leastSquaresGivesTheSlopeAtTheNewestSampleOrZeroWithoutAFit() {
        VelocityTrackerCore tracker = new VelocityTrackerCore();
        // Positions t squared over 10 have slope t / 5 units per ms, which is 8 at the newest
        // sample t = 40, so 8000 per second.
        for (int t = 0; t <= 40; t += 10) tracker.addDataPoint(t * t / 10f, t);
        assertEquals(8000f, tracker.computeVelocity(), 5f);
        VelocityTrackerCore still = new VelocityTrackerCore();
        // Three samples at one timestamp give no time span to fit, so the result is zero.
        for (int i = 0; i < 3; i++) still.addDataPoint(i, 5L);
        assertEquals(0f, still.computeVelocity(), 0f);
    }

    @Test
    public void impulseUsesTheKineticEnergyOfTheSegments() {
        VelocityTrackerCore tracker = new VelocityTrackerCore(false, VelocityStrategy.Impulse);
        tracker.addDataPoint(0f, 0L);
        // A single sample has no segment to measure and gives zero.
        assertEquals(0f, tracker.computeVelocity(), 0f);
        tracker.addDataPoint(10f, 10L);
        // 10 units over 10 ms is 1 unit per ms, 1000 per second.
        assertEquals(1000f, tracker.computeVelocity(), 0.01f);
    }

    @Test
    public void oldOrInterruptedSamplesAreLeftOut() {
        VelocityTrackerCore tracker = new VelocityTrackerCore();
        tracker.addDataPoint(0f, 0L);
        tracker.addDataPoint(500f, 10L);
        // A pause longer than 40 ms ends the motion: three fresh samples at -1 unit per ms.
        for (int t = 100; t <= 120; t += 10) tracker.addDataPoint(-t, t);
        assertEquals(-1000f, tracker.computeVelocity(), 1f);
        // The maximum of 300 limits the size of the -1000 result but keeps its sign.
        assertEquals(-300f, tracker.computeVelocity(300f), 0f);
    }

    @Test
    public void refusesBadSettings() {
        assertThrows(IllegalArgumentException.class, () -> new VelocityTrackerCore(true, VelocityStrategy.Lsq2));
        // A maximum of zero is refused with an IllegalStateException, not an
        // IllegalArgumentException.
        assertThrows(IllegalStateException.class, () -> new VelocityTrackerCore().computeVelocity(0f));
    }
}
