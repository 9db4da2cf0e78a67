/*
 * Produces a thumbnail bitmap for a remote media file, trying three sources in turn: a JPEG cached
 * under the app cache directory, a server thumbnail request, and a frame pulled from the file
 * itself over an authenticated stream. A result from the request or the frame is written back to
 * the cache. Write failures are ignored, so the image is still returned. A missing client or a
 * null frame yields null, and any other throwable escapes unchecked.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import coil3.Image_androidKt;
import coil3.decode.DataSource;
import coil3.fetch.FetchResult;
import coil3.fetch.Fetcher;
import coil3.fetch.ImageFetchResult;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import okhttp3.Request;
import okhttp3.Response;

import se.valredex.trove.photos.App;

public final class ThumbnailLoader implements Fetcher {
    public final App app;
    public final RemoteImageModel model;

    public ThumbnailLoader(App app, RemoteImageModel remoteImageModel) {
        this.app = app;
        this.model = remoteImageModel;
    }

    @Override
    public final Object fetch(Continuation<? super FetchResult> continuation) {
        try {
            App app = this.app;
            File cacheDir = new File(app.getCacheDir(), "vthumbs");
            cacheDir.mkdirs();
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            RemoteImageModel remoteImageModel = this.model;
            String path = remoteImageModel.path;
            int size = remoteImageModel.size;
            // The cache key text is path|revision|size, such as "/v.mp4|7|256" for revision 7 and
            // size 256. Changing the revision or the size therefore gives a new cache file instead
            // of reusing the old one.
            StringBuilder sb = new StringBuilder();
            sb.append(path);
            sb.append('|');
            sb.append(remoteImageModel.revision);
            sb.append('|');
            sb.append(size);
            byte[] bytes = sb.toString().getBytes(Charsets.UTF_8);
            byte[] digest = instance.digest(bytes);
            StringBuilder hex = new StringBuilder();
            hex.append("");
            int i = 0;
            // Each of the 32 SHA-256 bytes becomes two lowercase hex digits, giving a 64-character
            // file name.
            for (byte b : digest) {
                i++;
                if (i > 1) {
                    hex.append("");
                }
                hex.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
            }
            hex.append("");
            String digestHex = hex.toString();
            File cacheFile = new File(cacheDir, digestHex.concat(".jpg"));
            if (cacheFile.exists()) {
                Bitmap decodeFile = BitmapFactory.decodeFile(cacheFile.getPath());
                // A file that exists but fails to decode is not deleted. Loading falls through to
                // the network, and a new result may overwrite it.
                if (decodeFile != null) {
                    return new ImageFetchResult(Image_androidKt.asImage(decodeFile), true, DataSource.DISK);
                }
            }
            WebDavClient value = (WebDavClient) app.sessionState.getValue();
            if (value == null) {
                return null;
            }
            // any failure of the thumbnail request falls back to extracting a frame
            Bitmap bitmap;
            // A non-success response leaves bitmap null. The response is closed on both paths; on
            // a read error it is closed with that error passed along, and the error is rethrown
            // into the outer catch.
            try {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(value.thumbnailUrl(path, size));
                Response response = value.client.newCall(requestBuilder.build()).execute();
                try {
                    if (response.isSuccessful()) {
                        bitmap = BitmapFactory.decodeStream(response.body().source().inputStream());
                    } else {
                        bitmap = null;
                    }
                } catch (Throwable readError) {
                    CloseableKt.closeFinally(response, readError);
                    throw readError;
                }
                response.close();
            } catch (Throwable requestError) {
                bitmap = null;
            }
            // Both the thumbnail and the extracted frame report NETWORK as their source.
            DataSource loadSource = DataSource.NETWORK;
            if (bitmap != null) {
                // failures while writing the cache file are ignored
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
                    try {
                        // Saved as JPEG at quality 85. A write error closes the stream and is then
                        // swallowed by the outer catch.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
                    } catch (Throwable writeError) {
                        CloseableKt.closeFinally(fileOutputStream, writeError);
                        throw writeError;
                    }
                    fileOutputStream.close();
                } catch (Throwable cacheError) {
                }
                return new ImageFetchResult(Image_androidKt.asImage(bitmap), true, loadSource);
            }
            Credentials credentials = value.config;
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                String url = value.buildUrl(path);
                // The retriever sends Basic credentials in an Authorization header built from the
                // client's stored user and password.
                Map<String, String> singletonMap = Collections.singletonMap("Authorization",
                        okhttp3.Credentials.basic(credentials.username, credentials.appPassword, Charsets.UTF_8));
                mediaMetadataRetriever.setDataSource(url, singletonMap);
                int frameSize = remoteImageModel.size;
                // Asks for a frame near 1,000,000 microseconds (one second), scaled to fit a
                // size-by-size box. Null here means no thumbnail at all.
                Bitmap scaledFrameAtTime = mediaMetadataRetriever.getScaledFrameAtTime(1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, frameSize, frameSize);
                if (scaledFrameAtTime == null) {
                    return null;
                }
                try {
                    FileOutputStream fileOutputStream2 = new FileOutputStream(cacheFile);
                    try {
                        scaledFrameAtTime.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream2);
                    } catch (Throwable writeError) {
                        CloseableKt.closeFinally(fileOutputStream2, writeError);
                        throw writeError;
                    }
                    fileOutputStream2.close();
                } catch (Throwable cacheError) {
                }
                return new ImageFetchResult(Image_androidKt.asImage(scaledFrameAtTime), true, loadSource);
            } finally {
                // Released on every exit, including the null return and thrown errors.
                mediaMetadataRetriever.release();
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions, such as those from MessageDigest or file I/O, leave fetch
            // without being declared.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
