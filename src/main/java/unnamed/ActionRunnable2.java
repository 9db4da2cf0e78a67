/*
 * Runs one of twelve unrelated actions, chosen in run by the kind byte, reading its inputs from
 * three untyped slots whose meaning changes with kind. Several kinds work together on background
 * work: processWork (kind 10) starts a WorkRunner for a work id and registers a kind 9 instance as
 * the completion listener of its result future. That instance, notifyExecuted, clears the runner
 * and notifies the execution listeners. The default branch turns a runner's outcome into stored
 * state changes and a reschedule flag. Other kinds release audio tracks, stop work by tag, load
 * font metadata, attach a playback metrics session, update a period queue, or fill a settable
 * result.
 */
package unnamed;

import android.content.Context;
import android.media.AudioTrack;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.os.Handler;
import android.util.Pair;
import android.view.SurfaceView;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.ui.platform.actionmodecallback.FloatingTextActionModeCallback;
import androidx.compose.ui.platform.actionmodecallback.TextActionModeCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.emoji2.text.EmojiCompat;
import androidx.media3.common.Player;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.room.util.DBUtil;
import androidx.work.Data;
import androidx.work.ListenableFutureKt;
import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.model.DependencyDao;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkProgressDao;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.model.WorkSpecKt;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;

public final class ActionRunnable2 implements Runnable {
    /**
     * Values 0 to 11 have their own case in run; any other value falls into the default branch,
     * which treats the slots as an outcome, a flag and a runner.
     */
    public final byte kind;
    /**
     * The three slots are cast to different types in each branch, so a caller must pass objects
     * matching the kind it picks or run throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionRunnable2(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Runs as kind 9, the listener processWork attaches to the runner's result future, so by the
     * time it runs the future has already completed.
     */
    private final void notifyExecuted() {
        WorkProcessor processor = (WorkProcessor) first;
        ListenableFuture future = (ListenableFuture) second;
        WorkRunner runner = (WorkRunner) third;
        // Starts as true so that, when the result cannot be read, listeners are still told that
        // rescheduling is requested.
        boolean needsReschedule = true;
        try {
            if (false) {
                throw (ExecutionException) null;
            }
            needsReschedule = (Boolean) future.get();
        } catch (InterruptedException | ExecutionException e) {
            // the result cannot be read, so rescheduling stays requested
        }

        WorkGenerationalId workId;
        ArrayList list;
        // Removing the runner and copying the listeners share one lock with processWork, so the
        // two never see a half-updated runner table.
        synchronized (processor.lock) {
            workId = WorkSpecKt.generationalId(runner.spec);
            String workSpecId = workId.getWorkSpecId();
            WorkRunner current = processor.getRunner(workSpecId);
            // The entry is removed only if it still maps to this runner, so a newer runner
            // registered under the same id stays in place.
            if (current == runner) {
                processor.removeRunner(workSpecId);
            }
            Logger.get().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + needsReschedule);
            // Listeners are called on the copy after the lock is released, so a listener that
            // registers or removes listeners does not change the list being iterated.
            list = new ArrayList(processor.executionListeners);
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ExecutionListener listener = (ExecutionListener) iterator.next();
            listener.onExecuted(workId, needsReschedule);
        }
    }

    /**
     * Runs as kind 10: looks up the stored spec, then, under the processor lock, either joins an
     * existing run, hands the id to a kind 18 ProcessorTask, or starts a new runner.
     */
    private final void processWork() {
        ProcessorHolder processorHolder = (ProcessorHolder) first;
        ValueHolder holder = (ValueHolder) second;
        WorkProcessor processor = processorHolder.processor;
        processor.getClass();
        WorkGenerationalId id = holder.id;
        String workSpecId = id.getWorkSpecId();
        ArrayList tags = new ArrayList();
        // The same list is passed to the lookup and later to WorkRunnerConfig, so whatever the
        // lookup adds reaches the new runner.
        WorkSpec spec = (WorkSpec) processor.database.runInTransaction(new WorkSpecLookup(processor, tags, workSpecId));
        // A missing spec starts nothing: the id goes to a kind 18 ProcessorTask on the executor
        // instead.
        if (spec == null) {
            Logger.get().warning(WorkProcessor.TAG, "Didn't find WorkSpec for id " + id);
            processor.taskExecutor.getMainThreadExecutor().execute(new ProcessorTask(processor, id, (byte) 18));
            return;
        }
        synchronized (processor.lock) {
            if (processor.getRunner(workSpecId) != null) {
                Set set = processor.workRuns.get(workSpecId);
                // The set is never empty here, because every runningJobs entry is created below
                // together with a one-element workRuns set.
                ValueHolder existing = (ValueHolder) set.iterator().next();
                // Same generation: the holder joins the existing run, and since it is a Set an
                // equal holder is not added twice. A different generation goes to a kind 18
                // ProcessorTask instead.
                if (existing.id.getGeneration() == id.getGeneration()) {
                    set.add(holder);
                    Logger.get().debug(WorkProcessor.TAG, "Work " + id + " is already enqueued for processing");
                } else {
                    processor.taskExecutor.getMainThreadExecutor().execute(new ProcessorTask(processor, id, (byte) 18));
                }
                return;
            }
            // Guards against a stored spec whose generation no longer matches the requested id;
            // for example, stored 3 against requested 2 starts no runner.
            if (spec.getGeneration() != id.getGeneration()) {
                processor.taskExecutor.getMainThreadExecutor().execute(new ProcessorTask(processor, id, (byte) 18));
                return;
            }
            WorkerWrapper.Builder config = new WorkerWrapper.Builder(processor.context, processor.configuration, processor.taskExecutor, processor, processor.database, spec, tags);
            WorkRunner runner = new WorkRunner(config);
            CoroutineDispatcher dispatcher = runner.taskExecutor.getTaskCoroutineDispatcher();
            CompletableJob parentJob = JobKt.Job(null);
            ListenableFuture resultFuture = ListenableFutureKt.launchFuture(dispatcher.plus(parentJob), CoroutineStart.DEFAULT, new RunnerBlock(runner, null, (byte) 1));
            // The kind 9 listener keeps the processor, future and runner so notifyExecuted can later
            // find and remove this exact runner.
            ActionRunnable2 onDone = new ActionRunnable2(processor, resultFuture, runner, (byte) 9);
            Executor executor = processor.taskExecutor.getMainThreadExecutor();
            resultFuture.addListener(onDone, executor);
            // Both maps are filled inside the lock. A completion handled on another thread waits
            // on the same lock in notifyExecuted, so it cannot look for the runner before it is
            // registered.
            processor.runningJobs.put(workSpecId, runner);
            Set hashSet = new HashSet();
            hashSet.add(holder);
            processor.workRuns.put(workSpecId, hashSet);
        }
        Logger.get().debug(WorkProcessor.TAG, new StringBuilder(WorkProcessor.class.getSimpleName()).append(": processing ").append(id).toString());
    }

    /**
     * Dispatches on kind; cases that return early skip nothing, since every case ends right after
     * its switch entry.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ToolbarHost host = (ToolbarHost) first;
                TextActionModeCallback callback = (TextActionModeCallback) second;
                TextContextMenuSession interactor = (TextContextMenuSession) third;
                host.actionMode = host.view.startActionMode(new FloatingTextActionModeCallback(callback), 1);
                // A null action mode means none was started, so the session is closed rather than
                // left open.
                if (host.actionMode == null) {
                    interactor.close();
                }
                break;
            }
            case 1: {
                AudioTrack audioTrack = (AudioTrack) first;
                Handler handler = (Handler) second;
                final AudioSink.Listener listener = (AudioSink.Listener) third;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The finally block runs even if flush or release throws, so the listener
                    // notice and the pending count are always handled. Posting is skipped once the
                    // handler's thread has ended.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new TaskRunnable(listener, (byte) 11));
                    }
                    // the shared release executor is shut down once no release is pending
                    synchronized (AudioReleaseScheduler.releaseLock) {
                        AudioReleaseScheduler.pendingReleaseCount--;
                        if (AudioReleaseScheduler.pendingReleaseCount == 0) {
                            AudioReleaseScheduler.releaseExecutor.shutdown();
                            AudioReleaseScheduler.releaseExecutor = null;
                        }
                    }
                }
                break;
            }
            case 2: {
                WorkDatabase workDatabase = (WorkDatabase) first;
                String tag = (String) second;
                WorkManagerImpl workManager = (WorkManagerImpl) third;
                WorkSpecDao dao = workDatabase.workSpecDao();
                // Every work id found for the tag is stopped with the same stop request, one after
                // another.
                List<String> ids = (List<String>) DBUtil.performBlocking(workDatabase, true, false, new QueryBlock(tag, (byte) 23));
                for (String workSpecId : ids) {
                    StopHelper.stopWork(workManager, workSpecId);
                }
                break;
            }
            case 3: {
                Context context = (Context) first;
                EmojiCompat.MetadataRepoLoaderCallback metadataCallback = (EmojiCompat.MetadataRepoLoaderCallback) second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) third;
                try {
                    FontQueryResult fontQueryResult = MiscUtil.queryFontProvider(context);
                    // Throwing here sends a missing provider through the same catch as load
                    // failures, so the callback is told and the executor is shut down.
                    if (fontQueryResult == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader loader = fontQueryResult.loader;
                    // The executor is set under the loader's own lock before load is called, so
                    // the load sees it.
                    synchronized (loader.lock) {
                        loader.executor = executor;
                    }
                    fontQueryResult.loader.load(new LoaderCallbackAdapter(metadataCallback, executor));
                } catch (Throwable throwable) {
                    metadataCallback.onFailed(throwable);
                    executor.shutdown();
                }
                break;
            }
            case 4: {
                Context context = (Context) first;
                ExoPlayer player = (ExoPlayer) second;
                PlayerId playerId = (PlayerId) third;
                MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
                // getSystemService can return null, in which case no session is created and only a
                // warning is logged.
                MediaMetricsListener metricsListener = mediaMetricsManager == null ? null : MediaMetricsListener.create(context);
                if (metricsListener == null) {
                    Log.w("ExoPlayerImpl", "MediaMetricsService unavailable.");
                } else {
                    AnalyticsCollector analyticsCollector = player.getAnalyticsCollector();
                    analyticsCollector.addListener(metricsListener);
                    LogSessionId logSessionId = metricsListener.getLogSessionId();
                    synchronized (playerId) {
                        LogSessionId previous = playerId.getLogSessionId();
                        LogSessionId none = LogSessionId.LOG_SESSION_ID_NONE;
                        // The player id must still carry the none session id; the new id is stored
                        // only after this check, inside the player id's lock.
                        Assertions.checkState(previous.equals(none));
                        playerId.setLogSessionId(logSessionId);
                    }
                }
                break;
            }
            case 5: {
                AtomicBoolean atomicBoolean = (AtomicBoolean) first;
                final CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) second;
                Runnable runnable = (Runnable) third;
                // Cancellation is checked only once before running; a cancel that arrives during
                // runnable.run does not stop it, and the result is still set.
                if (atomicBoolean.get()) {
                    return;
                }
                try {
                    runnable.run();
                    // A completed runnable sets a null value, and any Throwable becomes the
                    // result's exception, so the result is always completed here.
                    completer.set(null);
                } catch (Throwable throwable) {
                    completer.setException(throwable);
                }
                break;
            }
            case 6: {
                CollectorHolder collectorHolder = (CollectorHolder) first;
                ImmutableList.Builder queueBuilder = (ImmutableList.Builder) second;
                MediaSource.MediaPeriodId periodId = (MediaSource.MediaPeriodId) third;
                final AnalyticsDispatcher collector = collectorHolder.collector;
                ImmutableList mediaPeriodIds = queueBuilder.build();
                QueueTracker tracker = collector.queueTracker;
                Player queuePlayer = collector.player;
                queuePlayer.getClass();
                // For a queue [A, B] and periodId C, the playing period becomes A and the reading
                // period C; with an empty queue both keep their old values.
                tracker.queue = ImmutableList.copyOf(mediaPeriodIds);
                if (!mediaPeriodIds.isEmpty()) {
                    tracker.playingPeriod = (MediaSource.MediaPeriodId) mediaPeriodIds.get(0);
                    periodId.getClass();
                    tracker.readingPeriod = periodId;
                }
                // The current period is resolved only while it is unset, so an existing one
                // survives queue updates.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = QueueTracker.resolveCurrentPeriod(queuePlayer, tracker.queue, tracker.playingPeriod, tracker.period);
                }
                // The tracker is refreshed against the player's current timeline after every queue
                // change, even when the queue is empty.
                tracker.update(queuePlayer.getCurrentTimeline());
                break;
            }
            case 7: {
                EventSourceWrapper wrapper = (EventSourceWrapper) first;
                Pair windowAndPeriod = (Pair) second;
                MediaLoadData loadData = (MediaLoadData) third;
                // The pair must hold an Integer first and a PeriodId second, matching the
                // dispatchLoad parameters.
                wrapper.owner.eventDispatcher.onDownstreamFormatChanged((Integer) windowAndPeriod.first, (MediaSource.MediaPeriodId) windowAndPeriod.second, loadData);
                break;
            }
            case 8: {
                SurfaceHelper surfaceHelper = (SurfaceHelper) first;
                SurfaceView surface = (SurfaceView) second;
                surfaceHelper.attachPlaceholder(surface, (TaskRunnable) third);
                break;
            }
            case 9:
                notifyExecuted();
                break;
            case 10:
                processWork();
                break;
            case 11: {
                AtomicBoolean cancelled = (AtomicBoolean) first;
                final CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) second;
                Callable callable = (Callable) third;
                // Same pattern as kind 5, except that the callable's return value becomes the
                // result.
                if (cancelled.get()) {
                    return;
                }
                try {
                    Object value = callable.call();
                    completer.set(value);
                } catch (Throwable throwable) {
                    completer.setException(throwable);
                }
                break;
            }
            default: {
                // Maps a runner outcome to stored state and writes into the flag whether the work
                // was rescheduled.
                WorkOutcome outcome = (WorkOutcome) first;
                Ref.BooleanRef rescheduleFlag = (Ref.BooleanRef) second;
                WorkRunner runner = (WorkRunner) third;
                boolean rescheduled = false;
                if (outcome instanceof CompletedOutcome) {
                    ListenableWorker.Result workerResult = ((CompletedOutcome) outcome).result;
                    WorkSpecDao specDao = runner.specDao;
                    String id = runner.workSpecId;
                    // The state is read before the kind 13 record query runs, and a null state
                    // leaves the flag false.
                    WorkInfo.State currentState = specDao.getState(id);
                    WorkProgressDao recordDao = runner.database.workProgressDao();
                    DBUtil.performBlocking(runner.database, false, true, new QueryBlock(id, (byte) 13));
                    if (currentState != null) {
                        if (currentState == WorkInfo.State.RUNNING) {
                            WorkSpec spec = runner.spec;
                            String description = runner.workDescription;
                            if (workerResult instanceof ListenableWorker.Result.Success) {
                                Logger.get().info(WorkRunner.TAG, "Worker result SUCCESS for ".concat(description));
                                if (spec.isPeriodic()) {
                                    runner.completePeriodic();
                                } else {
                                    specDao.setState(WorkInfo.State.SUCCEEDED, id);
                                    Data output = ((ListenableWorker.Result.Success) workerResult).getOutputData();
                                    DBUtil.performBlocking(runner.database, false, true, new OutputWriteBlock(output, id, (byte) 10));
                                    // One timestamp is taken, so every dependent enqueued in this
                                    // pass gets the same last enqueue time.
                                    long now = System.currentTimeMillis();
                                    DependencyDao dependencyDao = runner.dependencyDao;
                                    // blocked dependents whose prerequisites are all done get enqueued
                                    for (String dependentId : dependencyDao.getDependentWorkIds(id)) {
                                        // A dependent that is already enqueued, running or
                                        // finished is skipped even if its query would return true.
                                        if (specDao.getState(dependentId) == WorkInfo.State.BLOCKED
                                                && (Boolean) DBUtil.performBlocking(runner.database, true, false, new QueryBlock(dependentId, (byte) 5))) {
                                            Logger.get().info(WorkRunner.TAG, "Setting status to enqueued for ".concat(dependentId));
                                            specDao.setState(WorkInfo.State.ENQUEUED, dependentId);
                                            specDao.setLastEnqueueTime(dependentId, now);
                                            runner.enqueuedDependents.add(dependentId);
                                        }
                                    }
                                }
                            } else if (!(workerResult instanceof ListenableWorker.Result.Retry)) {
                                Logger.get().info(WorkRunner.TAG, "Worker result FAILURE for ".concat(description));
                                if (spec.isPeriodic()) {
                                    runner.completePeriodic();
                                } else {
                                    runner.fail(workerResult);
                                }
                            } else {
                                Logger.get().info(WorkRunner.TAG, "Worker result RETRY for ".concat(description));
                                runner.reschedule(-256);
                                rescheduled = true;
                            }
                        } else if (!currentState.isFinished()) {
                            runner.reschedule(-512);
                            rescheduled = true;
                        }
                    }
                    rescheduleFlag.element = rescheduled;
                } else if (outcome instanceof CancelledOutcome) {
                    runner.fail(new ListenableWorker.Result.Failure());
                    rescheduleFlag.element = false;
                } else if (outcome instanceof StoppedOutcome) {
                    // For a stop, the flag carries tryStop's own return value.
                    rescheduleFlag.element = runner.tryStop(((StoppedOutcome) outcome).stopReason);
                } else if (outcome instanceof InterruptedOutcome) {
                    // An interrupted outcome reschedules only when retry is set; otherwise it
                    // finishes with a failure result and reports false.
                    if (((InterruptedOutcome) outcome).retry) {
                        rescheduled = runner.tryStop(-256);
                    } else {
                        runner.fail(new ListenableWorker.Result.Failure());
                    }
                    rescheduleFlag.element = rescheduled;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return;
            }
        }
    }
}
