// Stands in for kotlinx.coroutines' CompletableDeferredImpl (internal, not public), as R8 left it in Room's
// runBlockingUninterruptible: JobSupport(active), then initParentJob, with the job state read directly.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.selects.SelectClause1;

public final class DeferredImpl extends JobSupport implements CompletableDeferred<Object> {
    public DeferredImpl(boolean active) {
        super(active);
    }

    // JobSupport's initParentJob(Job) is protected; callers outside reach it through this overload.
    public void initParentJob(Object parent) {
        initParentJob((Job) parent);
    }

    public Object getState() {
        return getState$kotlinx_coroutines_core();
    }

    @Override
    public boolean getOnCancelComplete$kotlinx_coroutines_core() {
        return true;
    }

    @Override
    public Object getCompleted() {
        return getCompletedInternal$kotlinx_coroutines_core();
    }

    @Override
    public Object await(Continuation continuation) {
        return awaitInternal(continuation);
    }

    @Override
    public SelectClause1<Object> getOnAwait() {
        return (SelectClause1<Object>) getOnAwaitInternal();
    }

    @Override
    public boolean complete(Object value) {
        return makeCompleting$kotlinx_coroutines_core(value);
    }

    @Override
    public boolean completeExceptionally(Throwable exception) {
        return makeCompleting$kotlinx_coroutines_core(new CompletedExceptionally(exception, false));
    }
}
