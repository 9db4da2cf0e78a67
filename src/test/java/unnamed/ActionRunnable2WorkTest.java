/*
 * Drives ActionRunnable2's WorkManager kinds against a test work database. Kind 10 asks a
 * WorkProcessor to start work by generational id, kind 12 turns a worker's result into stored
 * states and a reschedule flag, and kind 2 cancels work by tag. Each test inserts WorkSpecs
 * directly through add, links dependents in the dependency table, runs one kind, then reads states
 * and output back from the DAOs. Every spec names Counting, so a started run succeeds with n = 7.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.SystemClock;
import androidx.work.WorkInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.model.Dependency;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkTag;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionRunnable2WorkTest {
    /**
     * Public and static with a (Context, WorkerParameters) constructor, so the work runtime can
     * create it from the class name stored in each spec.
     */
    public static class Counting extends Worker {
        public Counting(Context context, WorkerParameters params) {
            super(context, params);
        }

        @Override
        public Result doWork() {
            return Result.success(new Data.Builder().putInt("n", 7).build());
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final Configuration configuration = new Configuration.Builder().build();
    private final TaskExecutor taskExecutor = new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor());
    /**
     * The last argument asks for the in-memory test database, and Runnable::run makes queries run
     * on the calling thread.
     */
    private final WorkDatabase db = WorkDatabase.create(context, Runnable::run, new SystemClock(), true);
    /**
     * The processor shares this database and the single-thread task executor with the tests.
     */
    private final WorkProcessor processor = new WorkProcessor(context, configuration, taskExecutor, db);

    /**
     * Inserts a spec for Counting in the given state and returns its random id.
     */
    private static String add(WorkDatabase db, WorkInfo.State state) {
        WorkSpec spec = new WorkSpec(UUID.randomUUID().toString(), Counting.class.getName());
        spec.state = state;
        db.workSpecDao().insertWorkSpec(spec);
        return spec.id;
    }

    @Test
    public void processWorkRunsTheWorkerStoresItsOutputEnqueuesDependentsAndTellsTheListeners() throws Exception {
        String id = add(db, WorkInfo.State.ENQUEUED);
        String dependent = add(db, WorkInfo.State.BLOCKED);
        db.dependencyDao().insertDependency(new Dependency(dependent, id));
        List<Boolean> executed = new ArrayList<>();
        // Records the reschedule flag of every finished execution the processor reports.
        processor.executionListeners.add((workId, reschedule) -> executed.add(reschedule));

        // Generation 0 matches the stored spec, so kind 10 starts it, and a runner is registered
        // before run() returns.
        new ActionRunnable2(new ProcessorHolder(processor), new ValueHolder(new WorkGenerationalId(id, 0)), null, (byte) 10).run();
        assertNotNull(processor.getRunner(id));
        // The worker finishes on another thread, so this polls up to 500 times with 10 ms sleeps
        // (about 5 s), idling the main looper between sleeps until a result arrives.
        for (int i = 0; i < 500 && executed.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One finish without reschedule. The runner is gone, the spec SUCCEEDED with n = 7 stored,
        // and its blocked dependent moved to ENQUEUED.
        assertEquals(Collections.singletonList(false), executed);
        assertNull(processor.getRunner(id));
        assertEquals(WorkInfo.State.SUCCEEDED, db.workSpecDao().getState(id));
        assertEquals(7, db.workSpecDao().getWorkSpec(id).output.getInt("n", 0));
        assertEquals(WorkInfo.State.ENQUEUED, db.workSpecDao().getState(dependent));

        // a request of another generation starts nothing and only tells the listeners
        new ActionRunnable2(new ProcessorHolder(processor), new ValueHolder(new WorkGenerationalId(id, 1)), null, (byte) 10).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The second listener call is the only trace of the generation-1 request.
        assertEquals(2, executed.size());
        assertNull(processor.getRunner(id));
    }

    @Test
    public void outcomesOfARunningWorkBecomeStatesAndTheRescheduleFlag() {
        // Both specs start RUNNING, as they would be while their worker is in progress.
        String retried = add(db, WorkInfo.State.RUNNING);
        String failed = add(db, WorkInfo.State.RUNNING);
        String dependent = add(db, WorkInfo.State.BLOCKED);
        db.dependencyDao().insertDependency(new Dependency(dependent, failed));

        // Kind 12 writes its reschedule decision into this ref.
        Ref.BooleanRef flag = new Ref.BooleanRef();
        // retry sets the flag to true and puts the spec back to ENQUEUED.
        new ActionRunnable2(new CompletedOutcome(ListenableWorker.Result.retry()), flag, runner(retried), (byte) 12).run();
        assertTrue(flag.element);
        assertEquals(WorkInfo.State.ENQUEUED, db.workSpecDao().getState(retried));

        // failure sets the flag to false, marks the spec FAILED, and fails its blocked dependent
        // as well.
        new ActionRunnable2(new CompletedOutcome(ListenableWorker.Result.failure()), flag, runner(failed), (byte) 12).run();
        assertFalse(flag.element);
        assertEquals(WorkInfo.State.FAILED, db.workSpecDao().getState(failed));
        assertEquals(WorkInfo.State.FAILED, db.workSpecDao().getState(dependent));
    }

    /**
     * Wraps a WorkerWrapper built for the stored spec, with an empty final list.
     */
    private WorkRunner runner(String id) {
        return new WorkRunner(new WorkerWrapper.Builder(context, configuration, taskExecutor, processor, db,
                db.workSpecDao().getWorkSpec(id), Collections.emptyList()));
    }

    @Test
    public void stopByTagCancelsOnlyUnfinishedWorkWithTheTag() {
        // A WorkManager over the same configuration and executor; this test uses that manager's
        // own database.
        WorkManagerImpl workManager = WorkManagerImplExtKt.createTestWorkManager(context, configuration, taskExecutor);
        WorkDatabase database = workManager.getWorkDatabase();
        String tagged = add(database, WorkInfo.State.ENQUEUED);
        String done = add(database, WorkInfo.State.SUCCEEDED);
        String other = add(database, WorkInfo.State.ENQUEUED);
        // "upload" tags one unfinished spec and one finished spec; "scan" tags a third.
        database.workTagDao().insert(new WorkTag("upload", tagged));
        database.workTagDao().insert(new WorkTag("upload", done));
        database.workTagDao().insert(new WorkTag("scan", other));

        // Kind 2 with "upload" cancels only the enqueued tagged spec. The finished one keeps
        // SUCCEEDED, and the "scan" spec is untouched.
        new ActionRunnable2(database, "upload", workManager, (byte) 2).run();
        assertEquals(WorkInfo.State.CANCELLED, database.workSpecDao().getState(tagged));
        assertEquals(WorkInfo.State.SUCCEEDED, database.workSpecDao().getState(done));
        assertEquals(WorkInfo.State.ENQUEUED, database.workSpecDao().getState(other));
    }
}
