/*
 * Tests the media backup database helper against a real SQLite file under Robolectric. It covers
 * schema creation, step-by-step upgrades, all-or-nothing replacement of local media and buckets,
 * and the row mapping of each reader. Each test opens a fresh helper at the current version and
 * closes it afterwards. The upgrade test closes it, builds older files by hand and reopens them.
 * The insert method writes raw rows whenever a test needs exact column values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaDatabaseTest {
    /**
     * Application context, used to locate database files.
     */
    private Context context;
    /**
     * The helper under test; it is replaced when a test reopens another file, and close() closes
     * whichever one is current.
     */
    private MediaDatabase db;

    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        db = new MediaDatabase(context, "photos.db", null, MediaDatabase.VERSION);
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Size, date and modified time scale with the id as 100, 1000 and 2000 times id, so an
     * assertion can trace a row back to its input; for id 2 these are 200, 2000 and 4000.
     */
    private static LocalMedia local(long id, String uri, long bucket) {
        return new LocalMedia(id, uri, false, bucket, "Camera", "IMG_" + id + ".jpg", "image/jpeg", 100 * id, 1000 * id, 2000 * id, null, null);
    }

    private static Set<String> columns(SQLiteDatabase sql, String table) {
        Set<String> names = new HashSet<>();
        try (Cursor c = sql.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) names.add(c.getString(1));
        }
        return names;
    }

    /**
     * Takes alternating name and value arguments. Null becomes SQL NULL, strings and doubles keep
     * their type, and any other Number is stored as a long. insertOrThrow makes a constraint
     * violation fail the test rather than return -1.
     */
    private void insert(String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v == null) values.putNull((String) pairs[i]);
            else if (v instanceof String) values.put((String) pairs[i], (String) v);
            else if (v instanceof Double) values.put((String) pairs[i], (Double) v);
            else values.put((String) pairs[i], ((Number) v).longValue());
        }
        db.getWritableDatabase().insertOrThrow(table, null, values);
    }

    @Test
    public void newDatabaseHasTheFullSchemaInWalMode() {
        SQLiteDatabase sql = db.getWritableDatabase();
        // Version 4 is what the helper reports for a newly created file, and write-ahead logging
        // must be on for the connection it returns.
        assertEquals(4, sql.getVersion());
        assertTrue(sql.isWriteAheadLoggingEnabled());
        assertTrue(columns(sql, "remote").containsAll(Arrays.asList("hash", "anc", "place", "taken_at")));
        assertTrue(columns(sql, "local").containsAll(Arrays.asList("hash", "hash_key", "bucket_id")));
        // For these tables only existence is checked, as a nonempty column set.
        for (String t : new String[]{"backup", "bucket", "pending_album", "upload_session", "failure"}) {
            assertFalse(t, columns(sql, t).isEmpty());
        }
    }

    @Test
    public void olderVersionsAreUpgradedStepByStep() {
        // The helper from open() is closed first, so the hand-built file can be written on its own
        // connection.
        db.close();
        File path = context.getDatabasePath("old.db");
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        // The version 1 remote table lacks the hash and anc columns, so the upgrade has to add
        // them.
        old.execSQL("CREATE TABLE remote (id INTEGER PRIMARY KEY, path TEXT NOT NULL, name TEXT NOT NULL, size INTEGER NOT NULL, mtime INTEGER NOT NULL, taken_at INTEGER, is_video INTEGER NOT NULL, lat REAL, lon REAL, place TEXT)");
        old.execSQL("INSERT INTO remote(id, path, name, size, mtime, is_video) VALUES (1, '/a.jpg', 'a.jpg', 1, 1, 0)");
        old.setVersion(1);
        old.close();

        db = new MediaDatabase(context, "old.db", null, MediaDatabase.VERSION);
        SQLiteDatabase sql = db.getWritableDatabase();
        assertEquals(4, sql.getVersion());
        assertTrue(columns(sql, "remote").containsAll(Arrays.asList("hash", "anc")));
        assertFalse(columns(sql, "pending_album").isEmpty());
        assertFalse(columns(sql, "upload_session").isEmpty());
        assertTrue("rows without hashes are dropped", db.getRemotes().isEmpty());

        // a version 3 database only gains upload_session and keeps its remote rows
        db.close();
        SQLiteDatabase v3 = SQLiteDatabase.openOrCreateDatabase(path, null);
        // Dropping upload_session and setting version 3 imitates a version 3 file. Row 2 has no
        // hash, as row 1 had, yet getRemotes returns it afterwards, so the step that removed row 1
        // does not run from version 3.
        v3.execSQL("DROP TABLE upload_session");
        v3.execSQL("INSERT INTO remote(id, path, name, size, mtime, is_video) VALUES (2, '/b.jpg', 'b.jpg', 1, 1, 0)");
        v3.setVersion(3);
        v3.close();
        db = new MediaDatabase(context, "old.db", null, MediaDatabase.VERSION);
        assertFalse(columns(db.getWritableDatabase(), "upload_session").isEmpty());
        assertEquals(1, db.getRemotes().size());
    }

    @Test
    public void replaceLocalsKeepsHashesByIdAndDropsVanishedRows() {
        // The first pass inserts ids 1 to 3 in bucket 7, and hashes are then set on ids 2 and 1.
        db.replaceLocals(new ArrayList<>(Arrays.asList(local(1, "content://m/1", 7), local(2, "content://m/2", 7), local(3, "content://m/3", 7))));
        db.updateLocalHash(2, "h2", "k2");
        db.updateLocalHash(1, "h1", "k1");

        // In the second pass id 1 has vanished, id 2 has a new URI, id 3 is unchanged and id 4 is
        // new. Id 2 must keep h2 and k2 while taking the new URI and values. Id 4 has no hash, and
        // id 1 is gone.
        db.replaceLocals(new ArrayList<>(Arrays.asList(local(2, "content://m/2b", 7), local(3, "content://m/3", 7), local(4, "content://m/4", 8))));
        List<LocalMedia> rows = db.getLocals();
        assertEquals(3, rows.size());
        LocalMedia two = rows.stream().filter(r -> r.id == 2).findFirst().get();
        assertEquals("content://m/2b", two.uri);
        assertEquals("h2", two.hash);
        assertEquals("k2", two.hashKey);
        assertEquals(200, two.size);
        assertEquals(2000, two.dateMs);
        assertEquals(4000, two.modified);
        assertNull(rows.stream().filter(r -> r.id == 4).findFirst().get().hash);
        assertFalse(rows.stream().anyMatch(r -> r.id == 1));
    }

    @Test
    public void replaceLocalsChangesNothingWhenItFailsPartWay() {
        db.replaceLocals(new ArrayList<>(Collections.singletonList(local(1, "content://m/1", 7))));
        // The second row has a null URI, so its insert fails. The whole replacement must roll
        // back, leaving only row 1.
        ArrayList<LocalMedia> bad = new ArrayList<>(Arrays.asList(local(5, "content://m/5", 7), local(6, null, 7)));
        assertThrows(RuntimeException.class, () -> db.replaceLocals(bad));
        List<LocalMedia> rows = db.getLocals();
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).id);
    }

    @Test
    public void bucketsKeepTheirStateCountTheirItemsAndSortByName() {
        // Bucket 10 holds two items, bucket 20 holds one, and bucket 30 (added later) holds none,
        // which gives the counts expected below.
        db.replaceLocals(new ArrayList<>(Arrays.asList(local(1, "u1", 10), local(2, "u2", 10), local(3, "u3", 20))));
        LinkedHashMap<Long, String> names = new LinkedHashMap<>();
        names.put(10L, "Gamma");
        names.put(20L, "beta");
        db.upsertBuckets(names, BucketState.ASK);
        // Switching bucket 10 to OFF tests whether a later upsert overwrites a state that was
        // already stored.
        db.updateBucketState(10, BucketState.OFF);
        names.put(10L, "Gamma renamed");
        names.put(30L, "alpha");
        // This upsert passes ON, yet existing buckets keep their stored state: 10 stays OFF and 20
        // stays ASK. It still renames 10, and only the new bucket 30 gets ON.
        db.upsertBuckets(names, BucketState.ON);
        // A raw state of 99 matches no BucketState, and the reader maps it to ASK.
        insert("bucket", "id", 40L, "name", "zeta", "state", 99L);

        List<Bucket> buckets = db.getBuckets();
        // The order alpha, beta, Gamma renamed, zeta ignores case; a case-sensitive sort would put
        // Gamma before the lower-case names.
        assertEquals(Arrays.asList(new Bucket(30, "alpha", BucketState.ON, 0), new Bucket(20, "beta", BucketState.ASK, 1),
                new Bucket(10, "Gamma renamed", BucketState.OFF, 2), new Bucket(40, "zeta", BucketState.ASK, 0)), buckets);
    }

    @Test
    public void upsertBucketsChangesNothingWhenItFailsPartWay() {
        LinkedHashMap<Long, String> names = new LinkedHashMap<>();
        names.put(1L, "One");
        db.upsertBuckets(names, BucketState.ASK);
        LinkedHashMap<Long, String> bad = new LinkedHashMap<>();
        bad.put(2L, "Two");
        // The map runs bucket 2 then bucket 1, so the null name fails after bucket 2 was handled.
        // Neither the new bucket nor any change survives.
        bad.put(1L, null);
        assertThrows(RuntimeException.class, () -> db.upsertBuckets(bad, BucketState.ON));
        assertEquals(Collections.singletonList(new Bucket(1, "One", BucketState.ASK, 0)), db.getBuckets());
    }

    @Test
    public void readersMapTheirRows() throws Exception {
        // Row 5 fills every optional column; anc "3,x,9" comes back as [3, 9], so a non-numeric
        // element is skipped.
        insert("remote", "id", 5L, "path", "/Photos/a.jpg", "name", "a.jpg", "size", 12L, "mtime", 34L, "taken_at", 56L, "is_video", 1L,
                "lat", 1.5, "lon", 2.5, "place", "Oslo", "hash", "abc", "anc", "3,x,9");
        // Row 6 leaves the optional columns NULL: takenAt, lat and hash read as null, and anc
        // reads as an empty list.
        insert("remote", "id", 6L, "path", "/b.jpg", "name", "b.jpg", "size", 1L, "mtime", 2L, "is_video", 0L);
        List<RemoteMedia> remotes = db.getRemotes();
        RemoteMedia a = remotes.get(0);
        assertEquals("/Photos/a.jpg", a.path);
        assertEquals(Long.valueOf(56), a.takenAt);
        assertTrue(a.isVideo);
        assertEquals(Double.valueOf(2.5), a.lon);
        assertEquals("Oslo", a.place);
        assertEquals(Arrays.asList(3L, 9L), a.anc);
        RemoteMedia b = remotes.get(1);
        assertNull(b.takenAt);
        assertNull(b.lat);
        assertNull(b.hash);
        assertTrue(b.anc.isEmpty());

        // A stored verified value of 2 reads back as true.
        insert("backup", "local_id", 1L, "hash", "h", "remote_path", "/Photos/x.jpg", "verified", 2L, "uploaded_at", 99L);
        // getBackups is keyed by local id.
        BackupEntry backup = db.getBackups().get(1L);
        assertEquals("/Photos/x.jpg", backup.remotePath);
        assertTrue(backup.verified);
        assertEquals(99, backup.uploadedAt);

        insert("failure", "local_id", 3L, "count", 2L, "message", "boom");
        // getFailures maps a local id to its count alone; the message column does not appear in
        // the result.
        assertEquals(Integer.valueOf(2), db.getFailures().get(3L));

        insert("pending_album", "local_id", 1L, "album_id", 7L, "move", 1L);
        insert("pending_album", "local_id", 1L, "album_id", 8L, "move", 0L);
        // Deleting by local id and album id together removes only the album 7 row and leaves album
        // 8 for the same local id.
        db.deletePendingAlbum(1, 7);
        List<PendingAlbum> pending = db.getPendingAlbums();
        assertEquals(1, pending.size());
        assertEquals(8, pending.get(0).albumId);
        assertFalse(pending.get(0).move);

        insert("upload_session", "local_id", 4L, "session_id", "s1", "hash", "hh", "path", "/Photos/y.jpg");
        UploadSession session = db.getUploadSession(4);
        assertEquals("s1", session.sessionId);
        assertEquals("/Photos/y.jpg", session.path);
        // An unknown local id gives null rather than throwing.
        assertNull(db.getUploadSession(5));
        db.deleteUploadSession(4);
        assertNull(db.getUploadSession(4));
    }
}
