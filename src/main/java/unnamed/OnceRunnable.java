/*
 * Runs registry.handleLifecycleEvent(event) at most once after a successful call; a null event
 * fails at construction through getClass.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

public final class OnceRunnable implements Runnable {
    public boolean ran;
    public final LifecycleRegistry registry;

    public final Lifecycle.Event event;

    public OnceRunnable(LifecycleRegistry registry, Lifecycle.Event event) {
        event.getClass();
        this.registry = registry;
        this.event = event;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!this.ran) {
            this.registry.handleLifecycleEvent(this.event);
            // ran is set only after handleLifecycleEvent returns, so a call that throws is tried
            // again on the next run.
            this.ran = true;
        }
    }
}
