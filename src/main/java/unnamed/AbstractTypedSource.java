/*
 * Fixes the arity of these sources at 2, and when there is no completion it renders toString
 * through Reflection.renderLambdaToString instead of the superclass.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

public abstract class AbstractTypedSource extends ContinuationImpl implements FunctionBase<Object> {

    public AbstractTypedSource(Continuation completion) {
        super(completion);
    }

    @Override
    public final int getArity() {
        return 2;
    }

    @Override
    public final String toString() {
        if (getCompletion() == null) {
            return Reflection.renderLambdaToString(this);
        }
        return super.toString();
    }
}
