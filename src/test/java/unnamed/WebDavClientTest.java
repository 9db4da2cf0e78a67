package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The server client's calls against the running server replacement (stubs/unnamed/TroveServer). */
// On the Android host, as in the app (App joins the build with [core]; until then the plain Application).
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class WebDavClientTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Path root;
    private TroveServer server;
    private WebDavClient client;

    @Before
    public void start() throws Exception {
        root = tmp.getRoot().toPath();
        server = TroveServer.start(root, 0, "alice", "secret");
        client = connect("secret");
    }

    @After
    public void stop() {
        server.stop();
    }

    private WebDavClient connect(String password) {
        return new WebDavClient(new Credentials("http://localhost:" + server.port(), "alice", password), new OkHttpClient());
    }

    /** Runs a server call the way the app does: withContext(Dispatchers.IO, call). */
    private static Object run(Function2 call) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> BuildersKt.withContext(Dispatchers.getIO(), call, cont));
    }

    private Object op(int op, String argument) throws Exception {
        return run(new CloudApiCall(client, argument, null, (byte) op));
    }

    private Object fetch(int label) throws Exception {
        return run(new ApiFetchContinuation(client, null, (byte) label));
    }

    /** A request through the client (for the calls other files make: uploads, favourites, settings). */
    private String send(String method, String path, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(client.baseUrl + path);
        b.method(method, json == null ? null : RequestBody.create(json, WebDavClient.JSON_TYPE));
        try (okhttp3.Response r = client.execute(b.build())) {
            return r.body().string();
        }
    }

    private Path file(String path, String text) throws Exception {
        Path f = root.resolve(path);
        Files.createDirectories(f.getParent());
        return Files.writeString(f, text);
    }

    @Test
    public void mkdirsListAndStat() throws Exception {
        op(5, "/Photos//2024/05/");
        file("Photos/2024/05/a b.jpg", "12345");
        List<?> children = (List<?>) op(3, "/Photos/2024/");
        assertEquals(1, children.size());
        DavEntry folder = (DavEntry) children.get(0);
        assertEquals("/Photos/2024/05", folder.path);
        assertTrue(folder.isCollection);
        DavEntry photo = (DavEntry) op(6, "/Photos/2024/05/a b.jpg");
        assertEquals("/Photos/2024/05/a b.jpg", photo.path);
        assertEquals(5, photo.length);
        assertNull(op(6, "/Photos/none.jpg"));
        assertNull(op(3, "/Photos/none/"));
    }

    @Test
    public void downloadDeleteAndTrash() throws Exception {
        file("Photos/x.jpg", "picture");
        try (InputStream in = client.download("/Photos/x.jpg")) {
            assertArrayEquals("picture".getBytes(StandardCharsets.UTF_8), in.readAllBytes());
        }
        op(1, "/Photos/x.jpg");
        op(1, "/Photos/x.jpg");
        assertNull(op(6, "/Photos/x.jpg"));
        List<?> trash = (List<?>) fetch(4);
        TrashItem item = (TrashItem) trash.get(0);
        assertEquals("/Photos/x.jpg", item.originalPath);
        assertEquals(7, item.size);
        send("DELETE", "/api/trash", null);
        assertEquals(0, ((List<?>) fetch(4)).size());
    }

    @Test
    public void mediaIndexWithEtag() throws Exception {
        file("Photos/a.jpg", "a");
        file("Photos/notes.txt", "not media");
        MediaPage page = (MediaPage) op(4, null);
        assertTrue(page.complete);
        assertEquals(1, page.items.size());
        RemoteMedia item = page.items.get(0);
        assertEquals("/Photos/a.jpg", item.path);
        assertEquals(1, item.anc.size());
        assertSame(NotModified.INSTANCE, op(4, page.etag));
        file("Photos/b.mp4", "video");
        MediaPage changed = (MediaPage) op(4, page.etag);
        assertEquals(2, changed.items.size());
        assertTrue(changed.items.get(1).isVideo);
    }

    @Test
    public void albumsCreateListAndRemoveItems() throws Exception {
        file("Photos/a.jpg", "a");
        file("Photos/b.jpg", "b");
        List<RemoteMedia> media = ((MediaPage) op(4, null)).items;
        Album album = (Album) op(0, "Summer");
        assertEquals("Summer", album.name);
        send("POST", "/api/albums/" + album.id + "/items", "{\"paths\":[\"/Photos/a.jpg\",\"/Photos/b.jpg\"]}");
        client.removeItems(List.of("/Photos/a.jpg"), album.id);
        List<?> albums = (List<?>) fetch(0);
        Album listed = (Album) albums.get(0);
        assertEquals(album.id, listed.id);
        assertEquals(Set.of(media.get(1).id), listed.ids);
    }

    @Test
    public void favourites() throws Exception {
        file("Photos/a.jpg", "a");
        file("Photos/b.jpg", "b");
        List<RemoteMedia> media = ((MediaPage) op(4, null)).items;
        send("POST", "/api/favorites", "{\"paths\":[\"/Photos/a.jpg\",\"/Photos/b.jpg\"]}");
        send("DELETE", "/api/favorites", "{\"paths\":[\"/Photos/b.jpg\"]}");
        assertEquals(Set.of(media.get(0).id), fetch(2));
    }

    @Test
    public void librarySettingsReadAndWrite() throws Exception {
        MediaSettings defaults = client.fetchSettings();
        assertEquals(List.of(), defaults.roots);
        assertTrue(defaults.shared);
        assertEquals("/Photos/{year}/{month}", defaults.upload);
        send("PUT", "/api/media/settings", "{\"roots\":[\"/Photos\",\"/Family\"],\"shared\":false,\"upload\":\"/Phone/{year}\"}");
        MediaSettings saved = client.fetchSettings();
        assertEquals(List.of("/Photos", "/Family"), saved.roots);
        assertEquals(false, saved.shared);
        assertEquals("/Phone/{year}", saved.upload);
    }

    @Test
    public void appUpdateCheck() throws Exception {
        assertNull(fetch(1));
        file(".trove/apps/android.json", "{\"version_code\":7,\"version_name\":\"1.7\",\"url\":\"/downloads/trove.apk\"}");
        AppUpdate update = (AppUpdate) fetch(1);
        assertEquals(7, update.versionCode);
        assertEquals("1.7", update.versionName);
    }

    @Test
    public void uploadOffset() throws Exception {
        assertNull(op(7, "0123abcd"));
        op(5, "/Photos");
        String created = send("POST", "/api/uploads", "{\"path\":\"/Photos/c.jpg\",\"size\":10}");
        String id = new org.json.JSONObject(created).getString("id");
        Request.Builder b = new Request.Builder().url(client.baseUrl + "/api/uploads/" + id).header("Upload-Offset", "0");
        client.execute(b.method("PATCH", RequestBody.create("abcd", null)).build()).close();
        assertEquals(4L, op(7, id));
    }

    @Test
    public void serverThumbnail() throws Exception {
        Files.createDirectories(root.resolve("Photos"));
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png",
                root.resolve("Photos/p q.png").toFile());
        try (okhttp3.Response r = client.execute(new Request.Builder().url(client.thumbnailUrl("/Photos/p q.png", 10)).build())) {
            java.awt.image.BufferedImage thumb = javax.imageio.ImageIO.read(r.body().byteStream());
            assertEquals(10, thumb.getWidth());
            assertEquals(5, thumb.getHeight());
        }
    }

    @Test
    public void refusedSignInFullStorageAndOtherErrorsAreTyped() throws Exception {
        client = connect("wrong");
        SignInRejectedException refused = assertThrows(SignInRejectedException.class, () -> fetch(2));
        assertEquals(401, refused.code);
        client = connect("secret");
        file(".trove/quota", "3");
        Request put = new Request.Builder().url(client.buildUrl("/big.jpg")).put(RequestBody.create("12345", null)).build();
        StorageFullException full = assertThrows(StorageFullException.class, () -> client.execute(put));
        assertEquals(507, full.code);
        assertEquals("Your Trove storage is full", full.getMessage());
        op(5, "/Photos");
        ServerErrorException other = assertThrows(ServerErrorException.class, () -> client.download("/Photos"));
        assertEquals(405, other.code);
        assertEquals("not a file", other.getMessage());
    }

    @Test
    public void longTimeoutsOfTheBaseClientSurvive() {
        OkHttpClient base = new OkHttpClient.Builder().writeTimeout(60, TimeUnit.SECONDS).build();
        WebDavClient c = new WebDavClient(new Credentials("http://localhost:1/trove", "a", "b"), base);
        assertEquals(60000, c.client.writeTimeoutMillis());
        assertEquals("/trove/dav", c.davRoot);
    }
}
