// Stands in for WorkerWrapper's internal sealed outcomes of a run (completed, cancelled, stopped, interrupted).
package unnamed;

import androidx.work.ListenableWorker;

public abstract class WorkOutcome {
}

final class CompletedOutcome extends WorkOutcome {
    final ListenableWorker.Result result;

    CompletedOutcome(ListenableWorker.Result result) {
        this.result = result;
    }
}

final class CancelledOutcome extends WorkOutcome {
}

final class StoppedOutcome extends WorkOutcome {
    final int stopReason;

    StoppedOutcome(int stopReason) {
        this.stopReason = stopReason;
    }
}

final class InterruptedOutcome extends WorkOutcome {
    final boolean retry;

    InterruptedOutcome(boolean retry) {
        this.retry = retry;
    }
}
