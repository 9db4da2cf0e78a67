/*
 * Runs receiver.d(argument) at most once after a successful call; a null argument fails at
 * construction through getClass.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

public final class OnceRunnable implements Runnable {
    public boolean ran;
    public final LifecycleRegistry receiver;

    public final Lifecycle.Event argument;

    public OnceRunnable(LifecycleRegistry receiver, Lifecycle.Event argument) {
        argument.getClass();
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!this.ran) {
            this.receiver.handleLifecycleEvent(this.argument);
            // ran is set only after d returns, so a call that throws is tried again on the next
            // run.
            this.ran = true;
        }
    }
}
