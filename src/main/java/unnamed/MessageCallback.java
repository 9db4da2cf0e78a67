/*
 * Handler callback whose label selects one of two jobs. Label 0 flushes buffered events from each
 * listener of an EventDispatcher, and any other label routes message codes 1 to 4 to the matching
 * callback in MessageCodeCallbacks. The return value says whether the message was handled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.media3.common.FlagSet;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.common.util.ListenerSet.IterationFinishedEvent;

public final class MessageCallback implements Handler.Callback {
    public final byte label;
    public final Object target;

    public MessageCallback(Object target, byte label) {
        this.label = label;
        this.target = target;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        boolean handled = true;
        switch (this.label) {
            case 0:
                EventDispatcher eventDispatcher = (EventDispatcher) this.target;
                IterationFinishedEvent listenerNotifier = eventDispatcher.notifier;
                // The copy-on-write set allows listeners to be added or removed while this loop
                // runs.
                for (ListenerHolder listenerHolder : eventDispatcher.listeners) {
                    // Released listeners are skipped. The builder is replaced and the pending flag
                    // cleared before delivery, so new events go into a fresh builder.
                    if (!listenerHolder.released && listenerHolder.pending) {
                        FlagSet build = listenerHolder.builder.build();
                        listenerHolder.builder = new FlagSet.Builder();
                        listenerHolder.pending = false;
                        listenerNotifier.invoke(listenerHolder.listener, build);
                    }
                    HandlerWrapper handlerWrapper = eventDispatcher.handlerWrapper;
                    // Stops early when another message with code 1 is already queued, leaving the
                    // remaining listeners to that later flush.
                    if (handlerWrapper.hasMessages(1)) {
                        break;
                    }
                }
                // Label 0 always reports the message as handled, whatever its code.
                return true;
            default:
                MessageCodeCallbacks callbacks = (MessageCodeCallbacks) this.target;
                int what = message.what;
                if (what != 1) {
                    if (what != 2) {
                        if (what != 3) {
                            if (what != 4) {
                                // Codes other than 1 to 4 return false, so the Handler treats them
                                // as not handled here.
                                handled = false;
                                break;
                            } else {
                                ((Runnable) callbacks.fourth).run();
                                break;
                            }
                        } else {
                            ((Runnable) callbacks.third).run();
                            break;
                        }
                    } else {
                        ((Runnable) callbacks.second).run();
                        break;
                    }
                } else {
                    ((Runnable) callbacks.first).run();
                    break;
                }
        }
        return handled;
    }
}
