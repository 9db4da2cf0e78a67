/*
 * Holds the saved locals and progress label for a suspended call of BackupEngine.resumeUpload,
 * and re-enters that method with itself as the frame when it is resumed.
 */
package unnamed;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableContinuation extends ContinuationImpl {
    public WebDavClient client;
    public LocalMedia file;
    public String path;
    public String name;
    public String sessionId;
    public Pair pair;
    public Long offset;
    public boolean fresh;
    public int index;
    public int refusals;
    public int total;
    public Object result;
    public int label;
    public final BackupEngine engine;

    public ResumableContinuation(BackupEngine engine, Continuation frame) {
        super(frame);
        this.engine = engine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The resumed value is kept in result, and the sign bit of label is set before re-entering
        // resumeUpload. That call receives null for every other argument and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.engine.resumeUpload(null, null, null, null, false, null, this);
    }
}
