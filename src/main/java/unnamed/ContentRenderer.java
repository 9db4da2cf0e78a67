/*
 * Holds the arguments for a later AnimatedBorder call on target. invoke casts its first argument
 * to the composer, forwards every stored value together with the normalized flags, and returns
 * Unit.
 */
package unnamed;

public final class ContentRenderer implements ActionRunner2
{
	public final boolean clipToBounds;
	public final Key identity;
	public final MediaHelper target;
	public final Modifier modifier;
	public final Shape shape;
	public final Brush brush;
	public final float borderWidth;
	public final float cornerRadius;
	public final short order;
	public final int flags;
	public ContentRenderer(MediaHelper target, boolean clipToBounds, Key identity, Modifier modifier, Shape shape, Brush brush, float borderWidth, float cornerRadius, int flags, int order) 
	{
		super();
		
		this.target = target;
		this.clipToBounds = clipToBounds;
		this.identity = identity;
		this.modifier = modifier;
		this.shape = shape;
		this.brush = brush;
		this.borderWidth = borderWidth;
		this.cornerRadius = cornerRadius;
		this.flags = flags;
		// order is narrowed to a short, so only values within -32768..32767 are kept unchanged.
		this.order = (short) order;
	}
	@Override
	public final Object invoke(Object scope, Object c)
	{
		ActionScope composer = (ActionScope) scope;
		
		// Bit 1 is forced on before normalization; for example, flags 6 becomes 7.
		int value = EmptyChecks.normalizeFlags((int) (flags | 1));
		
		target.AnimatedBorder(clipToBounds, identity, modifier, shape, brush, borderWidth, cornerRadius, composer, value, order);
		return Unit.INSTANCE;
	}
}
