// Stands in for the suspend lambda of WorkerWrapper.launch: runs the worker, then resolves its outcome in one transaction.
package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.WorkForegroundUpdater;
import androidx.work.impl.utils.WorkProgressUpdater;

import java.util.UUID;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

public final class RunnerBlock implements Function2<CoroutineScope, Continuation<? super Boolean>, Object> {
    private final WorkRunner runner;

    public RunnerBlock(WorkRunner runner, Object unused, byte kind) {
        this.runner = runner;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Boolean> continuation) {
        WorkOutcome outcome;
        try {
            outcome = new CompletedOutcome(runWorker());
        } catch (Exception e) {
            outcome = new CompletedOutcome(new ListenableWorker.Result.Failure());
        }
        Ref.BooleanRef reschedule = new Ref.BooleanRef();
        runner.database.runInTransaction(new ActionRunnable2(outcome, reschedule, runner, (byte) 12));
        return reschedule.element;
    }

    private ListenableWorker.Result runWorker() throws Exception {
        if (runner.specDao.getState(runner.workSpecId) != WorkInfo.State.ENQUEUED) {
            return null;
        }
        runner.specDao.setState(WorkInfo.State.RUNNING, runner.workSpecId);
        runner.specDao.incrementWorkSpecRunAttemptCount(runner.workSpecId);
        WorkerParameters params = new WorkerParameters(UUID.fromString(runner.workSpecId), runner.spec.input, runner.tags,
                new WorkerParameters.RuntimeExtras(), runner.spec.runAttemptCount, runner.spec.getGeneration(),
                runner.configuration.getExecutor(), runner.configuration.getWorkerCoroutineContext(), runner.taskExecutor,
                runner.configuration.getWorkerFactory(), new WorkProgressUpdater(runner.database, runner.taskExecutor),
                new WorkForegroundUpdater(runner.database, runner.foregroundProcessor, runner.taskExecutor));
        ListenableWorker worker = runner.configuration.getWorkerFactory()
                .createWorkerWithDefaultFallback(runner.appContext, runner.spec.workerClassName, params);
        // This blocks the calling thread on startWork's future, so cancelling the coroutine does
        // not end the wait; WorkManager's WorkerWrapper suspends on the future instead.
        return worker.startWork().get();
    }
}
