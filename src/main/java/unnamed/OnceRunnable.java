/*
 * Runs receiver.d(argument) at most once after a successful call; a null argument fails at
 * construction through getClass.
 */
package unnamed;

public final class OnceRunnable implements Runnable {
    public boolean ran;
    public final fm1 receiver;

    public final tl1 argument;

    public OnceRunnable(fm1 receiver, tl1 argument) {
        argument.getClass();
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!this.ran) {
            this.receiver.d(this.argument);
            // ran is set only after d returns, so a call that throws is tried again on the next
            // run.
            this.ran = true;
        }
    }
}
