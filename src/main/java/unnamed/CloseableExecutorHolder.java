/*
 * Abstract dispatcher base that subclasses complete by supplying an Executor, and that callers
 * release through close.
 */
package unnamed;

import java.io.Closeable;
import java.util.concurrent.Executor;

public abstract class CloseableExecutorHolder extends BaseDispatcher implements Closeable, AutoCloseable {
    static {
        // makes sure the dispatcher key is initialized
        BaseDispatcher.KEY.getClass();
    }

    public abstract Executor getExecutor();
}
