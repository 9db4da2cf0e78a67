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
	public final boolean enabled;
	public final InteractionSource interactionSource;
	public final MediaHelper target;
	public final Modifier modifier;
	public final Shape shape;
	public final TextFieldColors colors;
	public final float focusedBorderThickness;
	public final float unfocusedBorderThickness;
	public final short defaults;
	public final int changed;
	public ContentRenderer(MediaHelper target, boolean enabled, InteractionSource interactionSource, Modifier modifier, Shape shape, TextFieldColors colors, float focusedBorderThickness, float unfocusedBorderThickness, int changed, int defaults) 
	{
		super();
		
		this.target = target;
		this.enabled = enabled;
		this.interactionSource = interactionSource;
		this.modifier = modifier;
		this.shape = shape;
		this.colors = colors;
		this.focusedBorderThickness = focusedBorderThickness;
		this.unfocusedBorderThickness = unfocusedBorderThickness;
		this.changed = changed;
		// defaults is narrowed to a short, so only values within -32768..32767 are kept unchanged.
		this.defaults = (short) defaults;
	}
	@Override
	public final Object invoke(Object scope, Object c)
	{
		Composer composer = (Composer) scope;
		
		// Bit 1 is forced on before normalization; for example, changed 6 becomes 7.
		int value = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
		
		target.Container(enabled, interactionSource, modifier, colors, shape, focusedBorderThickness, unfocusedBorderThickness, composer, value, defaults);
		return Unit.INSTANCE;
	}
}
