/*
 * Fixes the arity of these sources at 2, and when there is no completion it renders toString
 * through LambdaRenderer instead of the superclass.
 */
package unnamed;

public abstract class AbstractTypedSource extends AbstractSourceBase implements TypedSource {

    public AbstractTypedSource(Completion completion) {
        super(completion);
    }

    @Override
    public final int getArity() {
        return 2;
    }

    @Override
    public final String toString() {
        if (completion == null) {
            return LambdaRenderer.render(this);
        }
        return super.toString();
    }
}
