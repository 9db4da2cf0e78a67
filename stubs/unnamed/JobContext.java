// Stands in for Compose's LifecycleRetainedValuesStoreOwner.RetainedValuesStoreEntry (internal): a pending cancellation and the store it manages.
package unnamed;

import androidx.compose.runtime.CancellationHandle;

public class JobContext {
    public CancellationHandle call;
    public final Owner owner;

    public JobContext(CancellationHandle call, Owner owner) {
        this.call = call;
        this.owner = owner;
    }

    public static class Owner {
        public final Object state;

        public Owner(Object state) {
            this.state = state;
        }
    }
}
