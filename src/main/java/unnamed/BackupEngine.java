/*
 * The backup engine behind the workers: refreshLocalIndex scans MediaStore into the local table (buckets first seen
 * are ASK) and hashes every item whose bytes changed since its last hash; refreshRemoteIndex stores Trove's media
 * list in the remote table (ETag kept in the settings, a 304 leaves the table as it is); resumeUpload sends one phone
 * item to Trove through a resumable upload session, continuing a session the upload_session table remembers.
 */
package unnamed;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.YieldKt;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import se.valredex.trove.photos.App;

/**
 * Holds nothing but the App between calls: uploads keep their progress in the coroutine frame and
 * in the upload_session table, and the remote list's ETag lives in the settings.
 */
public final class BackupEngine {
    /** Bytes sent per PATCH of an upload session. */
    public static final int CHUNK = 4 << 20;
    private static final MediaType OCTETS = MediaType.get("application/offset+octet-stream");

    public final App app;

    public BackupEngine(App app) {
        this.app = app;
    }

    /** The version of a phone item's bytes a hash was computed for: size and modification time. */
    public static String hashKey(LocalMedia item) {
        // A change to either part forces a new hash. For example, an item stored with hashKey
        // "100:5" that now has size 120 gives "120:5", so refreshLocalIndex hashes it again.
        return item.size + ":" + item.modified;
    }

    public final void refreshLocalIndex() {
        try {
            MediaDatabase db = app.getDatabase();
            // The stored rows are handed to the scanner keyed by id.
            LinkedHashMap<Long, LocalMedia> known = new LinkedHashMap<>();
            for (LocalMedia item : db.getLocals()) {
                known.put(item.id, item);
            }
            ArrayList<LocalMedia> items = app.scanner.queryMediaItems(known);
            // Items of one bucket collapse to one entry, and the last name seen for a bucket id
            // wins.
            LinkedHashMap<Long, String> buckets = new LinkedHashMap<>();
            for (LocalMedia item : items) {
                buckets.put(item.bucketId, item.bucketName);
            }
            db.upsertBuckets(buckets, BucketState.ASK);
            db.replaceLocals(items);
            // The rows are read back after replaceLocals, so the test runs against the stored hash
            // and hashKey. A row is hashed only when it has no hash or its key no longer matches.
            for (LocalMedia item : db.getLocals()) {
                String key = hashKey(item);
                if (item.hash == null || !key.equals(item.hashKey)) {
                    db.updateLocalHash(item.id, app.scanner.computeSha256(item), key);
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the scan or the hashing leave unchanged, without being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public final void refreshRemoteIndex(WebDavClient client) {
        SharedPreferences prefs = (SharedPreferences) app.getSettings().delegate;
        // The stored ETag goes with the request. The result is either NotModified, which keeps
        // both the table and the ETag as they are, or a MediaPage.
        Object result = new CloudApiCall(client, prefs.getString("media_etag", null), null, (byte) 4).invokeSuspend(Unit.INSTANCE);
        if (result instanceof NotModified) {
            return;
        }
        MediaPage page = (MediaPage) result;
        SQLiteDatabase db = app.getDatabase().getWritableDatabase();
        // The delete and the inserts commit together. If an insert throws, endTransaction runs
        // without setTransactionSuccessful, the transaction rolls back, and the old list stays.
        db.beginTransaction();
        try {
            db.delete("remote", null, null);
            for (RemoteMedia item : page.items) {
                ContentValues values = new ContentValues();
                values.put("id", item.id);
                values.put("path", item.path);
                values.put("name", item.name);
                values.put("size", item.size);
                values.put("mtime", item.mtime);
                values.put("taken_at", item.takenAt);
                values.put("is_video", item.isVideo ? 1 : 0);
                values.put("lat", item.lat);
                values.put("lon", item.lon);
                values.put("place", item.place);
                values.put("hash", item.hash);
                // Ancestor ids are joined with commas, so 3, 7 and 12 become "3,7,12", and an
                // empty list becomes "".
                StringBuilder anc = new StringBuilder();
                for (Long id : item.anc) {
                    if (anc.length() > 0) anc.append(',');
                    anc.append(id);
                }
                values.put("anc", anc.toString());
                // An id that appears twice in the page ends as its later row.
                db.insertWithOnConflict("remote", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // An incomplete list (the server is still indexing) is fetched whole again next time.
        prefs.edit().putString("media_etag", page.complete ? page.etag : null).apply();
    }

    /**
     * Uploads file into the folder path under name; pair holds the hash of its bytes (and its hash key). With fresh
     * set a remembered session is not reused. Suspends between chunks; returns the Trove path of the stored file.
     */
    public final Object resumeUpload(WebDavClient client, LocalMedia file, String path, String name, boolean fresh, Pair pair, Continuation continuation) {
        try {
            ResumableContinuation frame;
            // A frame that comes back with its sign bit set is this call's own frame being
            // resumed, so the bit is cleared and the frame reused. Any other continuation is the
            // caller's, and a new frame wraps it.
            if (continuation instanceof ResumableContinuation && (((ResumableContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                frame = (ResumableContinuation) continuation;
                frame.label -= Integer.MIN_VALUE;
            } else {
                frame = new ResumableContinuation(this, continuation);
            }
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            MediaDatabase db = app.getDatabase();
            // Label 0 is the first entry, which finds or opens the session. Label 1 is a
            // resumption after the yield at the end of the loop.
            switch (frame.label) {
                case 0: {
                    ResultKt.throwOnFailure(frame.result);
                    String hash = (String) pair.getFirst();
                    String target = path + "/" + name;
                    // With fresh set the lookup is skipped, so a new session is always opened.
                    UploadSession session = fresh ? null : db.getUploadSession(file.id);
                    Long offset = null;
                    // A remembered session is used only when both the bytes' hash and the target
                    // path match. The kind 7 call then supplies the offset to continue from, and a
                    // null offset falls through to a new session.
                    if (session != null && session.hash.equals(hash) && session.path.equals(target)) {
                        offset = (Long) new CloudApiCall(client, session.sessionId, null, (byte) 7).invokeSuspend(Unit.INSTANCE);
                    }
                    String token;
                    if (offset != null) {
                        token = session.sessionId;
                    } else {
                        // The stale row goes first. The new session is recorded before any bytes
                        // are sent, so an interrupted upload can be continued later.
                        db.deleteUploadSession(file.id);
                        token = openSession(client, target, file.size);
                        offset = 0L;
                        ContentValues values = new ContentValues();
                        values.put("local_id", file.id);
                        values.put("session_id", token);
                        values.put("hash", hash);
                        values.put("path", target);
                        db.getWritableDatabase().insertWithOnConflict("upload_session", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    frame.client = client;
                    frame.file = file;
                    frame.path = path;
                    frame.name = name;
                    frame.fresh = fresh;
                    frame.pair = pair;
                    frame.sessionId = token;
                    frame.offset = offset;
                    frame.index = 0;
                    frame.refusals = 0;
                    // This rounds up. For example, 10485760 bytes gives (10485760 + 4194303) /
                    // 4194304 = 3 chunks.
                    frame.total = (int) ((file.size + CHUNK - 1) / CHUNK);
                    break;
                }
                case 1:
                    ResultKt.throwOnFailure(frame.result);
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            while (true) {
                long offset = frame.offset;
                LocalMedia item = frame.file;
                // The last chunk is shorter. With a size of 10485760 and an offset of 8388608, it
                // is 2097152 bytes.
                byte[] chunk = readChunk(item, offset, (int) Math.min(CHUNK, item.size - offset));
                Request.Builder builder = new Request.Builder();
                builder.url(frame.client.baseUrl + "/api/uploads/" + frame.sessionId);
                // This tells the server where the chunk starts, so a mismatch comes back as 409.
                builder.header("Upload-Offset", String.valueOf(offset));
                builder.method("PATCH", RequestBody.create(chunk, OCTETS));
                Response response = frame.client.client.newCall(builder.build()).execute();
                try {
                    int code = response.code();
                    // The count covers consecutive refusals only, because any accepted chunk
                    // resets it. The fourth 409 in a row throws. Without an Upload-Offset header,
                    // the same offset is sent again.
                    if (code == 409) {
                        // The server holds another offset: continue from there, unless it keeps refusing.
                        frame.refusals++;
                        if (frame.refusals > 3) {
                            throw new UploadException(frame.name + ": the server refused the upload");
                        }
                        frame.offset = Long.parseLong(response.header("Upload-Offset", String.valueOf(offset)));
                    } else if (code == 404) {
                        db.deleteUploadSession(item.id);
                        throw new UploadException(frame.name + ": the server lost the upload");
                    } else {
                        // The reply's offset replaces the local one, so the next chunk starts
                        // where the server says it stopped.
                        WebDavClient.checkResponse(response);
                        JSONObject reply = new JSONObject(response.body().string());
                        frame.refusals = 0;
                        frame.offset = reply.getLong("offset");
                        // A 201 ends the upload. The session row is removed, and the reply's path
                        // is returned, or path/name when the reply has none.
                        if (code == 201) {
                            db.deleteUploadSession(item.id);
                            return reply.optString("path", frame.path + "/" + frame.name);
                        }
                    }
                } finally {
                    // Runs on every branch, including the throws above, so no response is left
                    // open.
                    response.close();
                }
                frame.index++;
                // Label 1 is set before the yield, so a resumption enters case 1 and the loop
                // continues from frame.offset. The yield lets the coroutine be cancelled between
                // chunks.
                frame.label = 1;
                if (YieldKt.yield(frame) == suspended) {
                    return suspended;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** POST /api/uploads {"path", "size"}: a new session; returns its id. */
    private static String openSession(WebDavClient client, String target, long size) throws Exception {
        // The body carries the full target path and the file's size in bytes. The reply's "id"
        // becomes the session id used in the PATCH URLs.
        String json = new JSONObject().put("path", target).put("size", size).toString();
        Request.Builder builder = new Request.Builder();
        builder.url(client.baseUrl + "/api/uploads");
        builder.method("POST", RequestBody.create(json, WebDavClient.JSON_TYPE));
        Response response = client.execute(builder.build());
        try {
            return new JSONObject(response.body().string()).getString("id");
        } finally {
            response.close();
        }
    }

    private byte[] readChunk(LocalMedia item, long offset, int length) throws Exception {
        // A negative length, which happens when the offset is at or past the size, gives an empty
        // chunk instead of an exception.
        byte[] chunk = new byte[Math.max(length, 0)];
        // The stream is opened again for every chunk and skipped forward to the offset. skip may
        // move less than asked, so it loops. A zero or negative skip, or an early end of input,
        // means the item has shrunk since it was measured.
        try (InputStream input = app.scanner.openMediaStream(item)) {
            long skipped = 0;
            while (skipped < offset) {
                long n = input.skip(offset - skipped);
                if (n <= 0) throw new java.io.EOFException(item.name + " is shorter than before");
                skipped += n;
            }
            int read = 0;
            while (read < chunk.length) {
                int n = input.read(chunk, read, chunk.length - read);
                if (n < 0) throw new java.io.EOFException(item.name + " is shorter than before");
                read += n;
            }
        }
        return chunk;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
