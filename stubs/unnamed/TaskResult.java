// Stands in for OkHttp RoutePlanner.ConnectResult(plan, nextPlan = null, throwable); the int is R8's default-argument mask.
package unnamed;

public final class TaskResult {
    public final Object plan;
    public final Throwable throwable;

    public TaskResult(Object plan, Throwable throwable, int defaults) {
        this.plan = plan;
        this.throwable = throwable;
    }
}
