/*
 * Stands in for the phone's MediaStore provider (authority "media") under Robolectric: the images and videos of the
 * external volume in one in-memory SQLite table with MediaStore's column names, their bytes in files, the trash and
 * pending flags (excluded from queries unless QUERY_ARG_MATCH_TRASHED / QUERY_ARG_MATCH_PENDING ask for them), inserts
 * of new pending rows, updates and deletes, and the trash / restore requests (MediaStore.createTrashRequest) that wait
 * for the user's answer in the system's confirmation (answer). Tests register it with Robolectric.setupContentProvider and fill it with
 * addItem (a phone fills its MediaStore itself).
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PhoneMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_type INTEGER, bucket_id INTEGER,"
                + " bucket_display_name TEXT, _display_name TEXT, mime_type TEXT, _size INTEGER, datetaken INTEGER,"
                + " date_modified INTEGER, is_trashed INTEGER DEFAULT 0, is_pending INTEGER DEFAULT 0, date_expires INTEGER,"
                + " relative_path TEXT, _data TEXT)");
        return true;
    }

    /** Adds one item with its bytes, as the camera would; dateTaken may be null. Returns its content uri. */
    public static Uri addItem(Context context, String bucket, String name, boolean isVideo, byte[] bytes, Long dateTaken, long modifiedSec) throws IOException {
        ContentValues values = new ContentValues();
        values.put("_display_name", name);
        values.put("relative_path", "DCIM/" + bucket);
        values.put("mime_type", isVideo ? "video/mp4" : (name.endsWith(".png") ? "image/png" : "image/jpeg"));
        values.put("datetaken", dateTaken);
        Uri uri = context.getContentResolver().insert(collection(isVideo), values);
        try (java.io.OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            out.write(bytes);
        }
        ContentValues done = new ContentValues();
        done.put("is_pending", 0);
        context.getContentResolver().update(uri, done, null, null);
        ContentValues time = new ContentValues();
        time.put("date_modified", modifiedSec);
        context.getContentResolver().update(uri, time, null, null);
        return uri;
    }

    private static Uri collection(boolean isVideo) {
        return isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    private File fileOf(long id) {
        File dir = new File(getContext().getFilesDir(), "phone-media");
        dir.mkdirs();
        return new File(dir, String.valueOf(id));
    }

    /** media_type for the collection the uri names (0 = every type), and the row id it ends in (-1 = none). */
    private static long[] typeAndId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        long type = segments.contains("images") ? 1 : segments.contains("video") ? 3 : 0;
        long id = -1;
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        if (last.matches("\\d+")) id = Long.parseLong(last);
        return new long[]{type, id};
    }

    private String where(Uri uri, String selection, Bundle args, List<String> bind) {
        long[] typeAndId = typeAndId(uri);
        StringBuilder where = new StringBuilder("1");
        if (typeAndId[0] != 0) where.append(" AND media_type = ").append(typeAndId[0]);
        if (typeAndId[1] != -1) where.append(" AND _id = ").append(typeAndId[1]);
        int trashed = args == null ? 0 : args.getInt(MediaStore.QUERY_ARG_MATCH_TRASHED, 0);
        int pending = args == null ? 0 : args.getInt(MediaStore.QUERY_ARG_MATCH_PENDING, 0);
        // An id uri reaches its row whatever its flags, like the real provider does for the owner.
        if (typeAndId[1] == -1) {
            if (trashed != MediaStore.MATCH_INCLUDE) where.append(" AND is_trashed = ").append(trashed == MediaStore.MATCH_ONLY ? 1 : 0);
            if (pending != MediaStore.MATCH_INCLUDE) where.append(" AND is_pending = ").append(pending == MediaStore.MATCH_ONLY ? 1 : 0);
        }
        if (selection != null) where.append(" AND (").append(selection).append(")");
        return where.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        String selection = queryArgs == null ? null : queryArgs.getString(ContentResolver.QUERY_ARG_SQL_SELECTION);
        String[] selectionArgs = queryArgs == null ? null : queryArgs.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS);
        String sort = queryArgs == null ? null : queryArgs.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
        List<String> bind = new ArrayList<>();
        if (selectionArgs != null) bind.addAll(Arrays.asList(selectionArgs));
        return db.query("files", projection, where(uri, selection, queryArgs, bind), bind.toArray(new String[0]), null, null, sort);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Bundle args = new Bundle();
        args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
        return query(uri, projection, args, null);
    }

    @Override
    public String getType(Uri uri) {
        // A collection uri has no id, so it gives null here, unlike the real provider, which
        // answers a directory type for collections.
        try (Cursor c = db.query("files", new String[]{"mime_type"}, "_id = ?", new String[]{String.valueOf(typeAndId(uri)[1])}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long type = typeAndId(uri)[0];
        // media_type comes only from the uri: a uri naming neither images nor video stores 1
        // whatever mime_type says, where the real provider derives it from the mime type.
        row.put("media_type", type == 0 ? 1 : type);
        String relative = values.getAsString("relative_path");
        if (relative == null) relative = type == 3 ? "Movies" : "Pictures";
        String[] parts = relative.replaceAll("/+$", "").split("/");
        row.put("bucket_display_name", parts[parts.length - 1]);
        row.put("bucket_id", (long) relative.replaceAll("/+$", "").toLowerCase().hashCode());
        if (!values.containsKey("is_pending")) row.put("is_pending", 1);
        row.put("_size", 0);
        row.put("date_modified", System.currentTimeMillis() / 1000);
        long id = db.insert("files", null, row);
        ContentValues data = new ContentValues();
        data.put("_data", fileOf(id).getPath());
        db.update("files", data, "_id = ?", new String[]{String.valueOf(id)});
        return ContentUris.withAppendedId(collection(row.getAsLong("media_type") == 3), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Selection and selectionArgs are ignored, unlike the real provider: only the row the
        // uri's id names changes, so a collection uri updates no row.
        long id = typeAndId(uri)[1];
        ContentValues row = new ContentValues(values);
        if (Integer.valueOf(1).equals(values.getAsInteger("is_trashed"))) {
            row.put("date_expires", System.currentTimeMillis() / 1000 + 30L * 24 * 3600);
        }
        if (Integer.valueOf(0).equals(values.getAsInteger("is_pending"))) {
            // Publishing a row scans its file: size and modification time.
            File file = fileOf(id);
            row.put("_size", file.length());
            row.put("date_modified", file.lastModified() / 1000);
        }
        return db.update("files", row, "_id = ?", new String[]{String.valueOf(id)});
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Selection is ignored here too; a collection uri deletes no row, where the real provider
        // deletes every matching row.
        long id = typeAndId(uri)[1];
        fileOf(id).delete();
        return db.delete("files", "_id = ?", new String[]{String.valueOf(id)});
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = typeAndId(uri)[1];
        try (Cursor c = db.query("files", new String[]{"_id"}, "_id = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
        }
        File file = fileOf(id);
        if (!file.exists()) {
            try {
                new FileOutputStream(file).close();
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * mimeTypeFilter and opts, including any requested thumbnail size, are ignored; the real
     * provider returns a scaled thumbnail.
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts, CancellationSignal signal) throws FileNotFoundException {
        // A thumbnail request ("image/*") of an image is served with the image itself.
        return new AssetFileDescriptor(openFile(uri, "r"), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    private Bundle pendingRequest;

    /** MediaStore.create*Request: the request's PendingIntent opens the system's confirmation (see answer). */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Any method starting with create_ is accepted and only its extras are kept; a new request
        // replaces one not yet answered.
        if (!method.startsWith("create_")) return null;
        pendingRequest = extras;
        Bundle result = new Bundle();
        // The PendingIntent only carries the method name as its action and opens no confirmation;
        // answer stands in for the user.
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(method), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /** The user answers the confirmation of the last request; allowed, its values (e.g. is_trashed) go to its uris. */
    public void answer(boolean allow) {
        Bundle request = pendingRequest;
        pendingRequest = null;
        if (allow && request != null) {
            ClipData uris = request.getParcelable("clip_data", ClipData.class);
            ContentValues values = request.getParcelable("content_values", ContentValues.class);
            for (int i = 0; i < uris.getItemCount(); i++) update(uris.getItemAt(i).getUri(), values, null, null);
        }
    }
}
