/*
 * Abstract dispatcher base that subclasses complete by supplying an Executor, and that callers
 * release through close.
 */
package unnamed;

import java.io.Closeable;
import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class CloseableExecutorHolder extends CoroutineDispatcher implements Closeable, AutoCloseable {
    static {
        // makes sure the dispatcher key is initialized
        CoroutineDispatcher.Key.getClass();
    }

    public abstract Executor getExecutor();
}
