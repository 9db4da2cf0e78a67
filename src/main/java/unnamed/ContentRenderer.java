/*
 * Holds the arguments for a later Container call on target. invoke casts its first argument
 * to the composer, forwards every stored value together with the normalized flags, and returns
 * Unit.
 */
package unnamed;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentRenderer implements Function2
{
	public final boolean clipToBounds;
	public final InteractionSource identity;
	public final MediaHelper target;
	public final Modifier modifier;
	public final Shape shape;
	public final TextFieldColors brush;
	public final float borderWidth;
	public final float cornerRadius;
	public final short order;
	public final int flags;
	public ContentRenderer(MediaHelper target, boolean clipToBounds, InteractionSource identity, Modifier modifier, Shape shape, TextFieldColors brush, float borderWidth, float cornerRadius, int flags, int order) 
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
		Composer composer = (Composer) scope;
		
		// Bit 1 is forced on before normalization; for example, flags 6 becomes 7.
		int value = RecomposeScopeImplKt.updateChangedFlags((int) (flags | 1));
		
		target.Container(clipToBounds, identity, modifier, brush, shape, borderWidth, cornerRadius, composer, value, order);
		return Unit.INSTANCE;
	}
}
