/*
 * Checks work-request building, a lifecycle event runner and a logging tag. A builder for a worker
 * class makes one-time or periodic requests, depending on its byte kind, and renews its id after
 * each build. It also refuses expedited requests that are periodic, have constraints other than
 * network and storage, or have a delay.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.OverwritingInputMerger;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.model.WorkSpec;

import java.util.Collections;

import org.junit.Test;

public class WorkPiecesTest {
    /**
     * A worker that succeeds at once; the tests only need its class name for the request.
     */
    public static class Probe extends Worker {
        public Probe(Context context, WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            return Result.success();
        }
    }

    @Test
    public void workRequestBuilderBuildsARequestWithDefaultsAndRenewsItsId() {
        WorkRequestBuilder builder = new WorkRequestBuilder(Probe.class, (byte) 0);
        // The builder's spec is public, so tests set fields on it directly before build().
        WorkSpec spec = builder.spec;
        assertEquals(WorkInfo.State.ENQUEUED, spec.state);
        assertEquals(OverwritingInputMerger.class.getName(), spec.inputMergerClassName);
        assertEquals(BackoffPolicy.EXPONENTIAL, spec.backoffPolicy);
        assertEquals(Long.MAX_VALUE, spec.getNextScheduleTimeOverride());
        assertEquals(WorkInfo.STOP_REASON_NOT_STOPPED, spec.getStopReason());
        // Values set here are checked on the builder's next spec, to show they carry over when the
        // id is renewed.
        spec.setNextScheduleTimeOverride(1234L);
        spec.setNextScheduleTimeOverrideGeneration(3);

        java.util.UUID firstId = builder.workId;
        WorkRequest request = builder.build();
        assertTrue(request instanceof OneTimeWorkRequest);
        assertEquals(firstId, request.getId());
        assertEquals(Probe.class.getName(), request.getWorkSpec().workerClassName);
        assertEquals(Collections.singleton(Probe.class.getName()), request.getTags());
        // The trace tag is the worker's class name without its package.
        assertEquals("WorkPiecesTest$Probe", request.getWorkSpec().getTraceTag());

        // the builder's next request gets a new id and a copy of every other field
        assertNotEquals(firstId, builder.workId);
        // The renewed spec's id string matches the new id, and its generation starts again at 0.
        assertEquals(builder.workId.toString(), builder.spec.id);
        assertEquals(1234L, builder.spec.getNextScheduleTimeOverride());
        assertEquals(3, builder.spec.getNextScheduleTimeOverrideGeneration());
        assertEquals(0, builder.spec.getGeneration());
        assertEquals("WorkPiecesTest$Probe", builder.spec.getTraceTag());

        // Byte kind 1 gives a periodic request where kind 0 gave a one-time one.
        assertTrue(new WorkRequestBuilder(Probe.class, (byte) 1).build() instanceof PeriodicWorkRequest);
    }

    @Test
    public void workRequestBuilderRefusesBadExpeditedRequests() {
        WorkRequestBuilder periodic = new WorkRequestBuilder(Probe.class, (byte) 1);
        // Expedited on a periodic request is refused with its own message, before any other field
        // is checked.
        periodic.spec.expedited = true;
        assertEquals("PeriodicWorkRequests cannot be expedited",
                assertThrows(IllegalArgumentException.class, periodic::build).getMessage());

        WorkRequestBuilder charging = new WorkRequestBuilder(Probe.class, (byte) 0);
        charging.spec.expedited = true;
        charging.spec.outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
        // Requiring charging next to a network constraint is what makes this expedited request
        // fail.
        charging.spec.constraints = new Constraints(NetworkType.CONNECTED, true, false, false);
        assertEquals("Expedited jobs only support network and storage constraints",
                assertThrows(IllegalArgumentException.class, charging::build).getMessage());

        WorkRequestBuilder delayed = new WorkRequestBuilder(Probe.class, (byte) 0);
        delayed.spec.expedited = true;
        // Any initial delay above zero is refused for an expedited request.
        delayed.spec.initialDelay = 5L;
        assertEquals("Expedited jobs cannot be delayed",
                assertThrows(IllegalArgumentException.class, delayed::build).getMessage());
    }

    @Test
    public void onceRunnableDeliversItsEventOnlyOnce() {
        // The owner must return the registry, which can only be created after the owner, so it is
        // kept in a one-element array.
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        LifecycleOwner owner = new LifecycleOwner() {
            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry[0];
            }
        };
        // createUnsafe skips the main-thread check, so the registry can be driven from the test
        // thread.
        registry[0] = LifecycleRegistry.createUnsafe(owner);
        OnceRunnable create = new OnceRunnable(registry[0], Lifecycle.Event.ON_CREATE);
        create.run();
        assertEquals(Lifecycle.State.CREATED, registry[0].getCurrentState());
        registry[0].handleLifecycleEvent(Lifecycle.Event.ON_START);
        // Delivering ON_CREATE again would drop the state back from STARTED to CREATED, so an
        // unchanged state shows the second run did nothing.
        create.run();
        assertEquals(Lifecycle.State.STARTED, registry[0].getCurrentState());
    }

    @Test
    public void batteryChargeTrackerTagIsPrefixed() {
        assertEquals("WM-BatteryChrgTracker", BatteryChargeTracker.TAG);
    }
}
