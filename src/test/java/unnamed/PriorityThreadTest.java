/*
 * Starts a PriorityThread whose task records the current thread's name and OS priority, then joins
 * it. This shows the thread itself runs the task as fonts-androidx at Android priority 10, the
 * background level.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriorityThreadTest {
    @Test
    public void runsItsTaskOnTheFontsThreadAtPriorityTen() throws InterruptedException {
        Object[] seen = new Object[2];
        Thread thread = new PriorityThread(() -> {
            seen[0] = Thread.currentThread().getName();
            seen[1] = Process.getThreadPriority(Process.myTid());
        });
        thread.start();
        thread.join();
        assertEquals("fonts-androidx", seen[0]);
        assertEquals(10, seen[1]);
    }
}
