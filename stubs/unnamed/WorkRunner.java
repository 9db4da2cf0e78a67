// Stands in for androidx.work.impl.WorkerWrapper: its fields and its private state changes (reset, fail, reschedule).
package unnamed;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.model.DependencyDao;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes its fields from a WorkerWrapper.Builder and changes the work's stored state only through
 * the WorkSpecDao. completePeriodic, reschedule and tryStop put the work back to ENQUEUED and mark
 * it unscheduled. fail marks the work and its dependents FAILED, skipping any that are CANCELLED.
 */
public final class WorkRunner {
    public static final String TAG = Logger.tagWithPrefix("WorkerWrapper");
    public final Context appContext;
    public final Configuration configuration;
    public final TaskExecutor taskExecutor;
    public final ForegroundProcessor foregroundProcessor;
    public final WorkDatabase database;
    public final WorkSpec spec;
    public final List<String> tags;
    public final String workSpecId;
    public final String workDescription;
    public final WorkSpecDao specDao;
    public final DependencyDao dependencyDao;
    public final List<String> enqueuedDependents = new ArrayList<>();

    public WorkRunner(WorkerWrapper.Builder builder) {
        appContext = builder.getAppContext();
        configuration = builder.getConfiguration();
        taskExecutor = builder.getWorkTaskExecutor();
        foregroundProcessor = builder.getForegroundProcessor();
        database = builder.getWorkDatabase();
        spec = builder.getWorkSpec();
        tags = builder.getTags();
        workSpecId = spec.id;
        workDescription = "Work [ id=" + workSpecId + ", tags={ " + String.join(", ", tags) + " } ]";
        specDao = database.workSpecDao();
        dependencyDao = database.dependencyDao();
    }

    /** resetPeriodic: the next period starts from now. */
    public void completePeriodic() {
        specDao.setLastEnqueueTime(workSpecId, System.currentTimeMillis());
        specDao.setState(WorkInfo.State.ENQUEUED, workSpecId);
        specDao.resetWorkSpecRunAttemptCount(workSpecId);
        specDao.incrementPeriodCount(workSpecId);
        specDao.markWorkSpecScheduled(workSpecId, -1);
    }

    /** setFailed: the work and everything depending on it fail, unless cancelled; the work keeps the failure's output. */
    public void fail(ListenableWorker.Result result) {
        List<String> ids = new ArrayList<>();
        ids.add(workSpecId);
        while (!ids.isEmpty()) {
            String id = ids.remove(ids.size() - 1);
            if (specDao.getState(id) != WorkInfo.State.CANCELLED) {
                specDao.setState(WorkInfo.State.FAILED, id);
            }
            ids.addAll(dependencyDao.getDependentWorkIds(id));
        }
        specDao.setOutput(workSpecId, ((ListenableWorker.Result.Failure) result).getOutputData());
    }

    /** Puts the work back in the queue to run again later. */
    public void reschedule(int stopReason) {
        specDao.setState(WorkInfo.State.ENQUEUED, workSpecId);
        specDao.setLastEnqueueTime(workSpecId, System.currentTimeMillis());
        specDao.markWorkSpecScheduled(workSpecId, -1);
        specDao.setStopReason(workSpecId, stopReason);
    }

    /** resetWorkerStatus: unfinished work goes back to ENQUEUED; true when it did. */
    public boolean tryStop(int stopReason) {
        WorkInfo.State state = specDao.getState(workSpecId);
        if (state == null || state.isFinished()) {
            return false;
        }
        specDao.setState(WorkInfo.State.ENQUEUED, workSpecId);
        specDao.setStopReason(workSpecId, stopReason);
        specDao.markWorkSpecScheduled(workSpecId, -1);
        return true;
    }
}
