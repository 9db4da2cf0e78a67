/*
 * Restartable renderer that skips its work when the spec is unchanged. Otherwise it lays out
 * spec.source with spec.layout and a RenderBlock lambda, then registers a RecomposeLambda so it
 * can rerun with the same spec.
 */
package unnamed;

public final class ContentComposable
{
	public static final ContentComposable INSTANCE = new ContentComposable();
	
	public final void renderContent(ContentSpec spec, ActionScope composer, int changed)
	{
		composer.startGroup(1565826668);
		// Bit 4 marks a changed spec and bit 2 an unchanged one; for example, changed 0 with an
		// unchanged spec gives 2, which makes the second argument false.
		int value = changed | (composer.changed(spec) ? 4 : 2);
		
		if (composer.shouldExecute(value & 1, (value & 3) != 2))
		{
			LayoutModifiers.layout((ActionSource) spec.source, (LayoutType) spec.layout, Helpers.composableLambda(1163527043, new RenderBlock(spec, (byte) 3), composer), composer, 384);
		}
		else composer.skipToGroupEnd();
		
		Releasable androidClassRecord = composer.endRestartGroup();
		if (androidClassRecord != null) {
			RecomposeLambda block = new RecomposeLambda((byte) 7, changed, this, spec);
			androidClassRecord.block = block;
		}
	}
}
