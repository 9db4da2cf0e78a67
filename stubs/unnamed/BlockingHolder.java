// Stands in for kotlinx.coroutines' ThreadState (internal, runInterruptible): the completion handler that interrupts
// the blocked thread when its job is cancelled. States: 0 working, 1 finished, 2 interrupting, 3 interrupted; the
// state field is reached through Unsafe at STATE_OFFSET, as R8 lowered it.
package unnamed;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.JobNode;

public final class BlockingHolder extends JobNode {
    public static final long STATE_OFFSET;
    private volatile int state;
    private final Thread targetThread = Thread.currentThread();
    public DisposableHandle cancelHandle;

    static {
        try {
            STATE_OFFSET = Unsafes.UNSAFE.objectFieldOffset(BlockingHolder.class.getDeclaredField("state"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public boolean getOnCancelling() {
        return true;
    }

    /** The job is being cancelled: interrupts the thread while the blocking call still works. */
    @Override
    public void invoke(Throwable cause) {
        while (true) {
            int current = state;
            if (current != 0) {
                if (current > 3) {
                    invalidState(current);
                }
                return;
            }
            if (Unsafes.UNSAFE.compareAndSwapInt(this, STATE_OFFSET, 0, 2)) {
                targetThread.interrupt();
                state = 3;
                return;
            }
        }
    }

    /** The blocking call is over: stops further interrupts and clears one that arrived. */
    public void clearInterrupt() {
        while (true) {
            int current = state;
            if (current == 0) {
                if (Unsafes.UNSAFE.compareAndSwapInt(this, STATE_OFFSET, 0, 1)) {
                    if (cancelHandle != null) {
                        cancelHandle.dispose();
                    }
                    return;
                }
            } else if (current == 3) {
                Thread.interrupted();
                return;
            } else if (current != 2) {
                invalidState(current);
            }
        }
    }

    public static void invalidState(int state) {
        throw new IllegalStateException("Illegal state " + state);
    }
}
