// Stands in for WorkManager's StartWorkRunnable, which holds the Processor that starts a work run.
package unnamed;

public final class ProcessorHolder {
    public final WorkProcessor processor;

    public ProcessorHolder(WorkProcessor processor) {
        this.processor = processor;
    }
}
