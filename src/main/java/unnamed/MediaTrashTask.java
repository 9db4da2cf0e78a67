/*
 * Builds a system MediaStore trash request for one media item and launches it. call wraps the
 * item's parsed URI in a list and creates the request's PendingIntent with the host's content
 * resolver. It then launches the IntentSender through the host's intentLauncher, with a
 * TrashListener that carries the callback wrapped in a ResultHandler.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.List;

public final class MediaTrashTask implements ActionSource {
    public final MediaItem item;
    public final BooleanState callback;
    public final PhotoActionHandler host;

    public MediaTrashTask(PhotoActionHandler host, MediaItem item, BooleanState callback) {
        this.host = host;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        List uris = MediaUris.of(Uri.parse(item.uri));
        ResultHandler resultHandler = new ResultHandler(callback, (byte) 4);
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
        taskExecutor.launch(new IntentSenderRequest(intentSender, null, 0, 0), new TrashListener(handler, resultHandler, b));
        return Unit.INSTANCE;
    }
}
