/*
 * Builds a system MediaStore trash request for one media item and launches it. invoke wraps the
 * item's parsed URI in a list and creates the request's PendingIntent with the host's content
 * resolver. It then launches the IntentSender through the host's intentLauncher, with a
 * TrashRequestCallback that carries the callback wrapped in a TrashResultState.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.IntentSenderRequest;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class MediaTrashTask implements Function0 {
    public final TrashedMediaItem item;
    public final MutableState callback;
    public final PhotoActionHandler host;

    public MediaTrashTask(PhotoActionHandler host, TrashedMediaItem item, MutableState callback) {
        this.host = host;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        List uris = CollectionsKt.listOf(Uri.parse(item.getUri()));
        TrashResultState resultHandler = new TrashResultState(callback, (byte) 4);
        PhotoActionHandler handler = host;
        // These getClass calls act only as null checks; each throws NullPointerException on null.
        handler.getClass();
        // The value false asks for the item's trashed state to be set to false.
        PendingIntent intent = MediaStore.createTrashRequest(handler.context.getContentResolver(), uris, false);
        intent.getClass();
        IntentSender intentSender = intent.getIntentSender();
        intentSender.getClass();
        TaskExecutor taskExecutor = handler.intentLauncher;

        byte b = (byte) 29;
        // The request has no fill-in intent and zero flags; the listener gets the host, the result
        // handler and the tag 29.
        taskExecutor.run(new IntentSenderRequest(intentSender, null, 0, 0), new TrashRequestCallback(handler, resultHandler, b));
        return Unit.INSTANCE;
    }
}
