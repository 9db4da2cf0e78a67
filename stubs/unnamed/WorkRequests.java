// Stands in for the OneTimeWorkRequest / PeriodicWorkRequest constructors as R8 inlined them (id, spec, tags): the
// real requests are made from their Builders, which are given that id, spec and tags.
package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.impl.model.WorkSpec;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class WorkRequests {
    public static OneTimeWorkRequest oneTime(UUID id, WorkSpec spec, Set<String> tags) {
        return new OneTimeWorkRequest(fill(new OneTimeWorkRequest.Builder(ListenableWorker.class), id, spec, tags));
    }

    public static PeriodicWorkRequest periodic(UUID id, WorkSpec spec, Set<String> tags) {
        return new PeriodicWorkRequest(fill(new PeriodicWorkRequest.Builder(ListenableWorker.class,
                PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS), id, spec, tags));
    }

    private static <B extends WorkRequest.Builder<?, ?>> B fill(B builder, UUID id, WorkSpec spec, Set<String> tags) {
        builder.setId$work_runtime_release(id);
        builder.setWorkSpec$work_runtime_release(spec);
        builder.getTags$work_runtime_release().clear();
        builder.getTags$work_runtime_release().addAll(tags);
        return builder;
    }
}
