/*
 * Two-argument function that returns the smaller of two numbers' int values. For example, 7 and
 * 3.9 give 3, because intValue truncates 3.9 first.
 */
package unnamed;

public final class MinIntFunction extends FunctionRef implements ActionRunner2 {
    public static final MinIntFunction MIN = new MinIntFunction(2, CursorUtils.class, "min", "min(II)I", 1);

    @Override
    public final Object apply(Object obj, Object obj2) {
        return Math.min(((Number) obj).intValue(), ((Number) obj2).intValue());
    }

    public MinIntFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
