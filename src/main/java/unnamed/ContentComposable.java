/*
 * Restartable renderer that skips its work when the spec is unchanged. Otherwise it lays out
 * spec.source with spec.layout and a RenderBlock lambda, then registers a RecomposeLambda so it
 * can rerun with the same spec.
 */
package unnamed;

import androidx.compose.material3.BasicAlertDialogOverrideScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentComposable
{
	public static final ContentComposable INSTANCE = new ContentComposable();
	
	public final void renderContent(BasicAlertDialogOverrideScope spec, Composer composer, int changed)
	{
		composer.startRestartGroup(1565826668);
		// Bit 4 marks a changed spec and bit 2 an unchanged one; for example, changed 0 with an
		// unchanged spec gives 2, which makes the first argument false.
		int value = changed | (composer.changed(spec) ? 4 : 2);
		
		if (composer.shouldExecute((value & 3) != 2, value & 1))
		{
			AndroidDialog_androidKt.Dialog((Function0) spec.getOnDismissRequest(), (DialogProperties) spec.getProperties(), (Function2) ComposableLambdaKt.rememberComposableLambda(1163527043, true, new RenderBlock(spec, (byte) 3), composer, 54), composer, 384, 0);
		}
		else composer.skipToGroupEnd();
		
		ScopeUpdateScope scope = composer.endRestartGroup();
		if (scope != null) {
			RecomposeLambda block = new RecomposeLambda((byte) 7, changed, this, spec);
			scope.updateScope(block);
		}
	}
}
