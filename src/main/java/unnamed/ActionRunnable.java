/*
 * Runnable adapter that calls the wrapped Function0 once and discards its result; every mode
 * value takes the same path.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable
{
	public final byte mode; public final Function0 action;
	public ActionRunnable(Function0 action, byte mode) 
	{
		super();
		
		this.mode = mode; this.action = action;
	}
	@Override
	public final void run()
	{
		switch(mode)
		{
			case 0: action.invoke(); return;
			case 1: action.invoke(); return;
			
			default: action.invoke(); return;
		}
	}
}
