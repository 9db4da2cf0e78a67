// Stands in for the Runnable lambda of Processor.runOnExecuted (kind 18): tells the listeners the work ran without reschedule.
package unnamed;

import androidx.work.impl.ExecutionListener;
import androidx.work.impl.model.WorkGenerationalId;

public final class ProcessorTask implements Runnable {
    private final WorkProcessor processor;
    private final WorkGenerationalId id;

    public ProcessorTask(WorkProcessor processor, WorkGenerationalId id, byte kind) {
        this.processor = processor;
        this.id = id;
    }

    @Override
    public void run() {
        synchronized (processor.lock) {
            for (ExecutionListener listener : processor.executionListeners) {
                listener.onExecuted(id, false);
            }
        }
    }
}
