/*
 * Suspend block bodies chosen by kind. Kind 10 runs a DavTask against its WebDavClient (the block
 * WebDavClient.withClient hands to withContext).
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SuspendBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DavTask task;
    public final WebDavClient client;
    public final byte kind;

    public SuspendBlock(DavTask task, WebDavClient client, Continuation continuation, byte kind) {
        super(2, continuation);
        this.task = task;
        this.client = client;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invocation builds a fresh block bound to the caller's continuation through create
        // and runs it at once, so two runs never share one instance.
        return ((SuspendBlock) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SuspendBlock(task, client, continuation, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before any work; the body has no suspension point, so
        // it runs from start to end in one call.
        ResultKt.throwOnFailure(result);
        try {
            return task.run(client);
        } catch (Exception e) {
            // sneakyThrow rethrows the caught exception itself, checked ones such as the
            // IOException subclasses included, without wrapping, so callers catch the original
            // type and code.
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
