// Stands in for OkHttp FastFallbackExchangeFinder's tcpConnectsInFlight and connectResults.
package unnamed;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public final class ResultQueueOwner {
    public final CopyOnWriteArrayList<Object> inFlight = new CopyOnWriteArrayList<>();
    public final BlockingDeque<TaskResult> results = new LinkedBlockingDeque<>();
}
