// Stands in for androidx.work.impl.Processor: its lock, maps of running work and listeners are private.
package unnamed;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.ForegroundInfo;
import androidx.work.Logger;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps running work in public maps keyed by work spec id; removeRunner drops the id from both.
 */
public final class WorkProcessor implements ForegroundProcessor {
    public static final String TAG = Logger.tagWithPrefix("Processor");
    public final Object lock = new Object();
    public final Context context;
    public final Configuration configuration;
    public final TaskExecutor taskExecutor;
    public final WorkDatabase database;
    public final Map<String, WorkRunner> runningJobs = new HashMap<>();
    public final Map<String, Set<ValueHolder>> workRuns = new HashMap<>();
    public final List<ExecutionListener> executionListeners = new ArrayList<>();

    public WorkProcessor(Context context, Configuration configuration, TaskExecutor taskExecutor, WorkDatabase database) {
        this.context = context;
        this.configuration = configuration;
        this.taskExecutor = taskExecutor;
        this.database = database;
    }

    public WorkRunner getRunner(String workSpecId) {
        return runningJobs.get(workSpecId);
    }

    public void removeRunner(String workSpecId) {
        runningJobs.remove(workSpecId);
        workRuns.remove(workSpecId);
    }

    /**
     * Always throws, unlike WorkManager's Processor, which moves the running work into a
     * foreground service.
     */
    @Override
    public void startForeground(String workSpecId, ForegroundInfo foregroundInfo) {
        throw new UnsupportedOperationException("foreground work is not run here");
    }
}
