/*
 * Three callbacks over one StateOwner, chosen by mode. Mode 0 binds the owner to the host's
 * ViewState and applies a new spec, mode 1 stores a Callback, and every other mode posts an Update
 * carrying the current tag to the host. Each returns Unit.
 */
package unnamed;

import androidx.compose.runtime.CompositionContext;
import androidx.compose.ui.layout.SubcomposeSlotReusePolicy;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateLambda implements Function2
{
	public final byte mode; public final StateOwner owner;
	
	public StateLambda(StateOwner owner, byte mode)
	{
		super();
		
		this.mode = mode; this.owner = owner;
	}
	@Override
	public final Object invoke(Object v, Object state)
	{
		Unit result = Unit.INSTANCE;
		
		switch (mode)
		{
			case 0:
			{
				SubcomposeSlotReusePolicy spec = owner.spec;
				
				Host host = (Host) v;
				
				// The ViewState is created on first use and cached on the host, so later binds
				// reuse the same one.
				ViewState newState = host.state != null ? host.state : (host.state = new ViewState(host, spec));
				
				owner.current = newState;
				owner.state().reset();
				
				ViewState localViewState = owner.state();
				// The update and invalidate steps run only when the spec object differs by
				// identity, so rebinding the same spec costs nothing.
				if (localViewState.spec != spec)
				{
					localViewState.spec = spec;
					localViewState.update(false);
					Host.invalidate(localViewState.id, false, 7);
				}
				return result;
			}
			case 1:
			{
				CompositionContext callback = (CompositionContext) state;
				owner.state().callback = callback;
				
				return result;
			}
			default:
			{
				Host host = (Host) v;
				Function2 runner = (Function2) state;
				
				ViewState localViewState = owner.state();
				String tag = localViewState.tag;
				host.post(new Update(localViewState, runner, tag));
				
				return result;
			}
		}
	}
}
