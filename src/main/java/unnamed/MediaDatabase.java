/*
 * Keeps a local media cache in SQLite: scanned device media, remote entries, backup records,
 * buckets with a per-bucket state, pending album assignments, upload sessions and failure counts.
 * The helper builds the full schema on creation, brings older schemas up to date step by step on
 * upgrade, and turns on write-ahead logging before the database opens. Each reader runs one query,
 * maps every row into a value object and closes the cursor whether the read succeeds or fails. The
 * writers that touch many rows, replaceLocals and upsertBuckets, work inside one transaction, so a
 * failure part way through rolls back all of their changes.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

public final class MediaDatabase extends SQLiteOpenHelper {
    public static final int VERSION = 4;

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onConfigure(SQLiteDatabase db) {
        // Runs during configuration, before onCreate or onUpgrade, so write-ahead logging is in
        // place for every connection and reads can go on while a write transaction is open.
        db.enableWriteAheadLogging();
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        // Creates the newest layout directly, including remote.hash, remote.anc, pending_album and
        // upload_session, so a fresh database never needs onUpgrade; local.hash and hash_key are
        // nullable and may stay null until updateLocalHash writes them.
        db.execSQL("CREATE TABLE local (\n                id INTEGER PRIMARY KEY, uri TEXT NOT NULL, is_video INTEGER NOT NULL,\n                bucket_id INTEGER NOT NULL, bucket_name TEXT NOT NULL, name TEXT NOT NULL,\n                mime TEXT NOT NULL, size INTEGER NOT NULL, date_ms INTEGER NOT NULL,\n                modified INTEGER NOT NULL, hash TEXT, hash_key TEXT)");
        // Indexes local rows by bucket_id, the column the per-bucket COUNT subquery in getBuckets
        // filters on.
        db.execSQL("CREATE INDEX local_bucket ON local(bucket_id)");
        db.execSQL("CREATE TABLE remote (\n                id INTEGER PRIMARY KEY, path TEXT NOT NULL, name TEXT NOT NULL, size INTEGER NOT NULL,\n                mtime INTEGER NOT NULL, taken_at INTEGER, is_video INTEGER NOT NULL,\n                lat REAL, lon REAL, place TEXT, hash TEXT, anc TEXT)");
        db.execSQL("CREATE TABLE backup (\n                local_id INTEGER PRIMARY KEY, hash TEXT NOT NULL, remote_path TEXT NOT NULL,\n                verified INTEGER NOT NULL, uploaded_at INTEGER NOT NULL)");
        // Indexes backup rows by remote_path as well as by their local_id key.
        db.execSQL("CREATE INDEX backup_path ON backup(remote_path)");
        db.execSQL("CREATE TABLE bucket (id INTEGER PRIMARY KEY, name TEXT NOT NULL, state INTEGER NOT NULL)");
        // IF NOT EXISTS lets onUpgrade run the same statement without failing when the table
        // already exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS pending_album (\n                local_id INTEGER NOT NULL, album_id INTEGER NOT NULL, move INTEGER NOT NULL,\n                PRIMARY KEY (local_id, album_id))");
        db.execSQL("CREATE TABLE IF NOT EXISTS upload_session (\n                local_id INTEGER PRIMARY KEY, session_id TEXT NOT NULL, hash TEXT NOT NULL, path TEXT NOT NULL)");
        db.execSQL("CREATE TABLE failure (local_id INTEGER PRIMARY KEY, count INTEGER NOT NULL, message TEXT)");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The steps add up: a database at version 1 runs every block below in order, while one at
        // version 3 runs only the last.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE remote ADD COLUMN hash TEXT");
            // Existing remote rows are dropped after the column is added because they hold no
            // hash; the table stays empty until remote rows are written again.
            db.delete("remote", null, null);
        }
        if (oldVersion < 3) {
            // As with hash, old rows would have no ancestor ids in the new anc column, so the
            // remote table is cleared again.
            db.execSQL("ALTER TABLE remote ADD COLUMN anc TEXT");
            db.delete("remote", null, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS pending_album (\n                local_id INTEGER NOT NULL, album_id INTEGER NOT NULL, move INTEGER NOT NULL,\n                PRIMARY KEY (local_id, album_id))");
        }
        if (oldVersion < 4) {
            db.execSQL("CREATE TABLE IF NOT EXISTS upload_session (\n                local_id INTEGER PRIMARY KEY, session_id TEXT NOT NULL, hash TEXT NOT NULL, path TEXT NOT NULL)");
        }
    }

    /**
     * Makes the local table match the given list exactly. Stored hash and hash_key values are read
     * first and carried over by id, because each incoming row replaces the whole stored row. For
     * example, stored ids 1, 2, 3 and a list of 2, 3, 4 keep the hashes of 2 and 3, insert 4 with
     * null hashes and delete 1. If any step throws, endTransaction runs without the success mark
     * and nothing changes.
     */
    public final void replaceLocals(ArrayList<LocalMedia> localMedia) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            HashMap<Long, Pair<String, String>> hashMap = new HashMap<>();
            Cursor cursor = writableDatabase.rawQuery("SELECT id, hash, hash_key FROM local", null);
            try {
                while (cursor.moveToNext()) {
                    Long valueOf = Long.valueOf(cursor.getLong(0));
                    String string = cursor.isNull(1) ? null : cursor.getString(1);
                    String str = cursor.isNull(2) ? null : cursor.getString(2);
                    hashMap.put(valueOf, new Pair<>(string, str));
                }
            } catch (Throwable e) {
                // On a read error the cursor is closed with the exception passed along and the
                // error is rethrown; on success it is closed after the loop.
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            cursor.close();
            // Collects the incoming ids so that stored rows missing from the list can be found
            // afterwards; if the list holds an id twice, the later entry replaces the earlier row.
            HashSet<Long> hashSet = new HashSet<>(localMedia.size());
            for (LocalMedia localMedia2 : localMedia) {
                long j = localMedia2.id;
                hashSet.add(Long.valueOf(j));
                Pair<String, String> localHashes = hashMap.get(Long.valueOf(j));
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", Long.valueOf(j));
                contentValues.put("uri", localMedia2.uri);
                contentValues.put("is_video", Integer.valueOf(localMedia2.isVideo ? 1 : 0));
                contentValues.put("bucket_id", Long.valueOf(localMedia2.bucketId));
                contentValues.put("bucket_name", localMedia2.bucketName);
                contentValues.put("name", localMedia2.name);
                contentValues.put("mime", localMedia2.mime);
                contentValues.put("size", Long.valueOf(localMedia2.size));
                contentValues.put("date_ms", Long.valueOf(localMedia2.dateMs));
                contentValues.put("modified", Long.valueOf(localMedia2.modified));
                contentValues.put("hash", localHashes != null ? (String) localHashes.getFirst() : null);
                contentValues.put("hash_key", localHashes != null ? (String) localHashes.getSecond() : null);
                // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so an existing id is
                // overwritten in full instead of raising an error.
                writableDatabase.insertWithOnConflict("local", null, contentValues, 5);
            }
            // Remove rows whose media no longer exists locally
            for (Object obj : SetsKt.minus(hashMap.keySet(), hashSet)) {
                writableDatabase.delete("local", "id = ?", new String[]{String.valueOf(((Number) obj).longValue())});
            }
            // Marking success inside the try is what lets endTransaction commit; without it both
            // the replacements and the deletions roll back.
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns every local row in query order. The NOT NULL text columns must be present or
     * requireNonNull throws, while hash and hash_key may come back null.
     */
    public final ArrayList<LocalMedia> getLocals() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT id, uri, is_video, bucket_id, bucket_name, name, mime, size, date_ms, modified, hash, hash_key FROM local", null);
        ArrayList<LocalMedia> arrayList;
        try {
            // getCount sizes the list up front so it is not regrown as rows are added.
            arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String uri = Objects.requireNonNull(cursor.getString(1));
                boolean isVideo = cursor.getInt(2) != 0;
                long bucketId = cursor.getLong(3);
                String bucketName = Objects.requireNonNull(cursor.getString(4));
                String name = Objects.requireNonNull(cursor.getString(5));
                String mime = Objects.requireNonNull(cursor.getString(6));
                long size = cursor.getLong(7);
                long dateMs = cursor.getLong(8);
                long modified = cursor.getLong(9);
                arrayList.add(new LocalMedia(id, uri, isVideo, bucketId, bucketName, name, mime, size, dateMs, modified, cursor.isNull(10) ? null : cursor.getString(10), cursor.isNull(11) ? null : cursor.getString(11)));
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Maps each backup row by local_id, which is the primary key, so each key appears once.
     * verified is stored as an integer and any nonzero value becomes true.
     */
    public final HashMap<Long, BackupEntry> getBackups() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT local_id, hash, remote_path, verified, uploaded_at FROM backup", null);
        HashMap<Long, BackupEntry> hashMap;
        try {
            hashMap = new HashMap<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long localId = cursor.getLong(0);
                String hash = Objects.requireNonNull(cursor.getString(1));
                String remotePath = Objects.requireNonNull(cursor.getString(2));
                hashMap.put(Long.valueOf(localId), new BackupEntry(localId, hash, remotePath, cursor.getInt(3) != 0, cursor.getLong(4)));
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        cursor.close();
        return hashMap;
    }

    public final ArrayList<RemoteMedia> getRemotes() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT id, path, name, size, mtime, taken_at, is_video, lat, lon, place, hash, anc FROM remote", null);
        ArrayList<RemoteMedia> arrayList;
        try {
            arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String path = cursor.getString(1);
                String name = cursor.getString(2);
                long size = cursor.getLong(3);
                long mtime = cursor.getLong(4);
                // Each nullable column is checked with isNull first, so a missing taken_at, lat,
                // lon, place or hash becomes null rather than a number.
                Long takenAt = cursor.isNull(5) ? null : Long.valueOf(cursor.getLong(5));
                boolean isVideo = cursor.getInt(6) != 0;
                Double lat = cursor.isNull(7) ? null : Double.valueOf(cursor.getDouble(7));
                Double lon = cursor.isNull(8) ? null : Double.valueOf(cursor.getDouble(8));
                String place = cursor.isNull(9) ? null : cursor.getString(9);
                String hash = cursor.isNull(10) ? null : cursor.getString(10);
                // "anc" holds a comma-separated list of ids; unparsable entries are skipped
                List ancestors;
                if (cursor.isNull(11)) {
                    // A NULL anc becomes the shared empty list instead of a newly allocated one.
                    ancestors = CollectionsKt.emptyList();
                } else {
                    String ancestorIds = cursor.getString(11);
                    // For example, "3,x,9" yields [3, 9].
                    Iterable parts = StringsKt.split(ancestorIds, new char[]{','}, false, 0);
                    ArrayList<Long> arrayList2 = new ArrayList<>();
                    for (String part : (Iterable<String>) parts) {
                        Long parsed = StringsKt.toLongOrNull(part);
                        if (parsed != null) {
                            arrayList2.add(parsed);
                        }
                    }
                    ancestors = arrayList2;
                }
                arrayList.add(new RemoteMedia(id, path, name, size, mtime, isVideo, takenAt, lat, lon, place, hash, ancestors));
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        cursor.close();
        return arrayList;
    }

    /**
     * move is stored as an integer and any nonzero value becomes true; rows come back in query
     * order with no sorting.
     */
    public final ArrayList<PendingAlbum> getPendingAlbums() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT local_id, album_id, move FROM pending_album", null);
        ArrayList<PendingAlbum> arrayList;
        try {
            arrayList = new ArrayList<>();
            while (cursor.moveToNext()) {
                arrayList.add(new PendingAlbum(cursor.getLong(0), cursor.getLong(1), cursor.getInt(2) != 0));
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Both ids must match, and the composite primary key allows at most one such row, so only that
     * single assignment is removed.
     */
    public final void deletePendingAlbum(long localId, long albumId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("pending_album", "local_id = ? AND album_id = ?", new String[]{String.valueOf(localId), String.valueOf(albumId)});
    }

    /**
     * Returns null when localId has no session; local_id is the primary key, so moveToFirst sees
     * at most one row, and requireNonNull guards the three NOT NULL text columns.
     */
    public final UploadSession getUploadSession(long localId) throws IOException {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT session_id, hash, path FROM upload_session WHERE local_id = ?", new String[]{String.valueOf(localId)});
        UploadSession uploadSession;
        try {
            uploadSession = null;
            if (cursor.moveToFirst()) {
                uploadSession = new UploadSession(localId, Objects.requireNonNull(cursor.getString(0)), Objects.requireNonNull(cursor.getString(1)), Objects.requireNonNull(cursor.getString(2)));
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        cursor.close();
        return uploadSession;
    }

    /**
     * Deleting an id that has no session affects no rows and does not fail.
     */
    public final void deleteUploadSession(long localId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("upload_session", "local_id = ?", new String[]{String.valueOf(localId)});
    }

    /**
     * Registers bucket names in one transaction; defaultState is written only for ids not yet
     * stored.
     */
    public final void upsertBuckets(LinkedHashMap<Long, String> names, BucketState defaultState) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            for (Map.Entry<Long, String> entry : names.entrySet()) {
                long longValue = entry.getKey().longValue();
                String value = entry.getValue();
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", Long.valueOf(longValue));
                contentValues.put("name", value);
                contentValues.put("state", Integer.valueOf(defaultState.value));
                // Existing buckets keep their state; only the name is refreshed
                if (writableDatabase.insertWithOnConflict("bucket", null, contentValues, 4) == -1) {
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("name", value);
                    writableDatabase.update("bucket", contentValues2, "id = ?", new String[]{String.valueOf(longValue)});
                }
            }
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    public final ArrayList<Bucket> getBuckets() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // The subquery counts local rows per bucket, so a bucket with no local media reports 0;
        // names sort without regard to case, so "beta" comes before "Gamma".
        Cursor cursor = readableDatabase.rawQuery("SELECT b.id, b.name, b.state, (SELECT COUNT(*) FROM local l WHERE l.bucket_id = b.id)\n           FROM bucket b ORDER BY b.name COLLATE NOCASE", null);
        ArrayList<Bucket> arrayList;
        try {
            arrayList = new ArrayList<>();
            while (cursor.moveToNext()) {
                long j = cursor.getLong(0);
                String string = cursor.getString(1);
                int stateValue = cursor.getInt(2);
                // Scans ENTRIES for the BucketState whose value matches the stored integer; a
                // stored value that no entry uses falls back to ASK rather than failing.
                BucketState lookup = null;
                Iterator iterator = BucketState.ENTRIES.iterator();
                while (iterator.hasNext()) {
                    BucketState candidate = (BucketState) iterator.next();
                    if (candidate.value == stateValue) {
                        lookup = candidate;
                        break;
                    }
                }
                if (lookup == null) {
                    lookup = BucketState.ASK;
                }
                arrayList.add(new Bucket(j, string, lookup, cursor.getInt(3)));
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Changes only the state column; an id with no bucket row updates nothing, and no row is
     * created.
     */
    public final void updateBucketState(long bucketId, BucketState state) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("state", Integer.valueOf(state.value));
        writableDatabase.update("bucket", contentValues, "id = ?", new String[]{String.valueOf(bucketId)});
    }

    /**
     * Overwrites both hash and hash_key for one local row, and passing null clears them;
     * replaceLocals carries these values over by id, so they survive a rescan.
     */
    public final void updateLocalHash(long id, String hash, String str) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("hash", hash);
        contentValues.put("hash_key", str);
        writableDatabase.update("local", contentValues, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Maps each local_id to its failure count; the message column is not read.
     */
    public final HashMap<Long, Integer> getFailures() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT local_id, count FROM failure", null);
        HashMap<Long, Integer> hashMap;
        try {
            hashMap = new HashMap<>();
            while (cursor.moveToNext()) {
                hashMap.put(Long.valueOf(cursor.getLong(0)), Integer.valueOf(cursor.getInt(1)));
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        cursor.close();
        return hashMap;
    }

    /**
     * SQLiteOpenHelper compares the version passed here with the stored one to decide between
     * onCreate and onUpgrade.
     */
    public MediaDatabase(Context context, String path, SQLiteDatabase.CursorFactory factory, int i) {
        super(context, path, factory, i);
    }
}
