// Stands in for the internals of Compose's ManagedRetainedValuesStore (stopped, active, refresh) that its dispose touches.
package unnamed;

public class JobState {
    public boolean stopped;
    public boolean active = true;
    public int refreshes;

    public void refresh() {
        refreshes++;
    }
}
