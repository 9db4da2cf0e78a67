/*
 * An abstract base that implements CallbackApi without declaring any members of its own.
 */
package unnamed;

public abstract class BaseCallback implements CallbackApi {}
