/*
 * Runs a Callable once and queues its result with the owner, provided the callable is still
 * in the owner's in-flight set.
 */
package unnamed;

import java.util.concurrent.Callable;

import okhttp3.internal.concurrent.Task;

public final class ResultPostingTask extends Task {

    public final Callable<TaskResult> callable;

    public final ResultQueueOwner owner;

    public ResultPostingTask(String name, Callable<TaskResult> callable, ResultQueueOwner owner) {
        super(name, true);
        this.callable = callable;
        this.owner = owner;
    }

    @Override
    public final long runOnce() {
        try {
            TaskResult taskResult;
            try {
                taskResult = callable.call();
            } catch (Throwable throwable) {
                // A throw from call is captured as a TaskResult with code 2, so the owner receives
                // a result either way.
                taskResult = new TaskResult(callable, throwable, 2);
            }

            ResultQueueOwner owner = this.owner;
            // Results for callables no longer in inFlight are dropped.
            if (owner.inFlight.contains(callable)) {
                owner.results.put(taskResult);
            }
            return -1;
        } catch (Throwable thrown) {
            // Anything thrown while posting is rethrown unchanged through sneakyThrow, without
            // wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
