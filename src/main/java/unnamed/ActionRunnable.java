/*
 * Runnable adapter that calls the wrapped ActionSource once and discards its result; every mode
 * value takes the same path.
 */
package unnamed;

public final class ActionRunnable implements Runnable
{
	public final byte mode; public final ActionSource action;
	public ActionRunnable(ActionSource action, byte mode) 
	{
		super();
		
		this.mode = mode; this.action = action;
	}
	@Override
	public final void run()
	{
		switch(mode)
		{
			case 0: action.get(); return;
			case 1: action.get(); return;
			
			default: action.get(); return;
		}
	}
}
