/*
 * Application object that holds the app-wide state: the current WebDAV session, backup status, a
 * refresh counter, the settings store, the MediaStore scanner, the credential store and the media
 * database. onCreate creates the stores and the database first. It then rebuilds a session from
 * the encrypted credentials that saveCredentials wrote, so both methods must agree on the
 * preference keys and on the IV-then-ciphertext layout. sessionState is the single shared session
 * slot, so a client set by saveCredentials is visible to every reader. The class also
 * acts as the factory for the image pipeline that loads remote, local and app media.
 */
package se.valredex.trove.photos;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import coil3.Extras;
import coil3.ImageLoader;
import coil3.SingletonImageLoader;
import coil3.decode.BitmapFactoryDecoder;
import coil3.request.ImageRequests_androidKt;
import coil3.transition.CrossfadeTransition;
import coil3.video.VideoFrameDecoder;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.Charsets;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import okhttp3.OkHttpClient;

import unnamed.AppClientProvider;
import unnamed.AppFetcherFactory;
import unnamed.AppUtils;
import unnamed.BackupStatus;
import unnamed.CacheLambda;
import unnamed.CapturingLambda;
import unnamed.ClientFetcherFactory;
import unnamed.Components;
import unnamed.CredentialStore;
import unnamed.Credentials;
import unnamed.DecoderEntry;
import unnamed.ExtrasBuilder;
import unnamed.FactoryLambda;
import unnamed.FetcherEntry;
import unnamed.ImagePipelineBuilder;
import unnamed.KeyerEntry;
import unnamed.KeyerLambda;
import unnamed.LocalThumbnail;
import unnamed.MediaDatabase;
import unnamed.MediaHelper;
import unnamed.MediaStoreHelper;
import unnamed.RemoteImageModel;
import unnamed.StatelessLambda;
import unnamed.WebDavClient;
import unnamed.WrappingLambda;

public final class App extends Application implements SingletonImageLoader.Factory {
    /**
     * Lazily supplies the HttpClient that every WebDavClient built in this class shares, both in
     * onCreate and in saveCredentials.
     */
    public final Lazy sessionProvider = LazyKt.lazy(new StatelessLambda((byte) 15));
    /** A null value means no session was restored or saved. */
    public final MutableStateFlow sessionState = StateFlowKt.MutableStateFlow(null);
    public final Lazy syncScope = LazyKt.lazy(new CapturingLambda(this, (byte) 5));
    public final MutableStateFlow syncStatus = StateFlowKt.MutableStateFlow(new BackupStatus(false, 0, 0, null, 0, 0, null, 0L));
    public final MutableStateFlow refreshCounter = StateFlowKt.MutableStateFlow(0);
    public MediaStoreHelper settings;
    public MediaStoreHelper scanner;
    public CredentialStore credentials;
    public MediaDatabase database;

    @Override
    public final ImageLoader newImageLoader(Context context) {
        // Fails fast with a NullPointerException on a null context, before any builder uses it.
        context.getClass();
        AppClientProvider clientProvider = new AppClientProvider(this);
        ImagePipelineBuilder builder = new ImagePipelineBuilder(context);
        ArrayList interceptors = new ArrayList<>();
        ArrayList mappers = new ArrayList<>();
        ArrayList keyers = new ArrayList<>();
        ArrayList fetchers = new ArrayList<>();
        ArrayList decoders = new ArrayList<>();
        CapturingLambda clientLambda = new CapturingLambda(clientProvider, (byte) 6);
        ClientFetcherFactory remoteFetcher = new ClientFetcherFactory(new WrappingLambda(clientLambda, (byte) 4));
        KClass remoteType = Reflection.getOrCreateKotlinClass(coil3.Uri.class);
        fetchers.add(new FetcherEntry(remoteFetcher, remoteType, (byte) 16));
        FactoryLambda localFetcher = new FactoryLambda((byte) 9);
        KClass localType = Reflection.getOrCreateKotlinClass(LocalThumbnail.class);
        fetchers.add(new FetcherEntry(localFetcher, localType, (byte) 16));
        KeyerLambda localKeyer = new KeyerLambda((byte) 2);
        KClass localKeyType = Reflection.getOrCreateKotlinClass(LocalThumbnail.class);
        keyers.add(new KeyerEntry(localKeyer, localKeyType));
        AppFetcherFactory appFetcher = new AppFetcherFactory(this);
        KClass appType = Reflection.getOrCreateKotlinClass(RemoteImageModel.class);
        fetchers.add(new FetcherEntry(appFetcher, appType, (byte) 16));
        KeyerLambda appKeyer = new KeyerLambda((byte) 3);
        KClass appKeyType = Reflection.getOrCreateKotlinClass(RemoteImageModel.class);
        keyers.add(new KeyerEntry(appKeyer, appKeyType));
        VideoFrameDecoder.Factory frameDecoder = new VideoFrameDecoder.Factory();
        decoders.add(new DecoderEntry(frameDecoder, (byte) 0));
        BitmapFactoryDecoder.Factory bitmapDecoder = new BitmapFactoryDecoder.Factory();
        decoders.add(new DecoderEntry(bitmapDecoder, (byte) 0));
        builder.components = new Components(CollectionsKt.toList(interceptors), CollectionsKt.toList(mappers),
                CollectionsKt.toList(keyers), CollectionsKt.toList(fetchers), CollectionsKt.toList(decoders));
        CacheLambda memoryCacheLambda = new CacheLambda(context, (byte) 0);
        builder.memoryCache = LazyKt.lazy(memoryCacheLambda);
        CacheLambda diskCacheLambda = new CacheLambda(context, (byte) 1);
        builder.diskCache = LazyKt.lazy(diskCacheLambda);
        ExtrasBuilder extras = builder.extras;
        Extras.Key extrasKey = ImageRequests_androidKt.getTransitionFactory(Extras.Key.Companion);
        // Only the transition factory (a crossfade) is put into the extras; every other option
        // keeps the builder's default.
        extras.entries.put(extrasKey, new CrossfadeTransition.Factory());
        return builder.build();
    }

    public App() {
    }

    /**
     * Valid only after onCreate has assigned settings; before that it throws through
     * throwUninitialized and never returns null.
     */
    public final MediaStoreHelper getSettings() {
        MediaStoreHelper current = this.settings;
        if (current != null) {
            return current;
        }
        Intrinsics.throwUninitializedPropertyAccessException("settings");
        throw null;
    }

    /**
     * Same rule as getSettings: usable only after onCreate has opened the database.
     */
    public final MediaDatabase getDatabase() {
        MediaDatabase current = this.database;
        if (current != null) {
            return current;
        }
        Intrinsics.throwUninitializedPropertyAccessException("db");
        throw null;
    }

    public final void requestRefresh() {
        MutableStateFlow counter = this.refreshCounter;
        // Stores the current count plus one, e.g. 3 becomes 4, so anything observing
        // refreshCounter sees a new value even though no data changed.
        counter.setValue(((Number) counter.getValue()).intValue() + 1);
    }

    /**
     * Persists the account, installs a new session for it and refreshes the document roots. Any
     * failure, including a checked crypto exception, is rethrown unchanged through sneakyThrow.
     */
    public final void saveCredentials(Credentials account) {
        try {
            account.getClass();
            CredentialStore store = this.credentials;
            if (store == null) {
                Intrinsics.throwUninitializedPropertyAccessException("credentials");
                throw null;
            } else {
                // Server and username are only queued on the editor and nothing is written until
                // apply below, so a failed encryption leaves the stored account untouched.
                SharedPreferences.Editor editor = store.preferences.edit()
                        .putString("server", account.server)
                        .putString("username", account.username);
                String password = account.appPassword;
                Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
                // No IV is passed, so the cipher generates one, which getIV reads back after
                // doFinal.
                instance.init(Cipher.ENCRYPT_MODE, store.getSecretKey());
                byte[] bytes = password.getBytes(Charsets.UTF_8);
                bytes.getClass();
                byte[] encrypted = instance.doFinal(bytes);
                byte[] iv = instance.getIV();
                iv.getClass();
                encrypted.getClass();
                // Stored as the IV followed by the ciphertext.
                int ivLength = iv.length;
                int dataLength = encrypted.length;
                // copyOf zero-pads the IV to the full length and arraycopy fills the tail; e.g. a
                // 12-byte IV and a 21-byte result give 33 bytes with the ciphertext at offset 12.
                byte[] combined = Arrays.copyOf(iv, ivLength + dataLength);
                System.arraycopy(encrypted, 0, combined, ivLength, dataLength);
                // NO_WRAP, the same flag onCreate decodes with, so the stored string has no line
                // breaks.
                String encoded = Base64.encodeToString(combined, Base64.NO_WRAP);
                encoded.getClass();
                editor.putString("app_password", encoded).apply();
                // Built only after the password has been saved, and it reuses the shared
                // HttpClient from sessionProvider.
                WebDavClient client = new WebDavClient(account, (OkHttpClient) this.sessionProvider.getValue());
                MutableStateFlow state = this.sessionState;
                state.getClass();
                state.setValue(client);
                AppUtils.refreshDocumentRoots(this);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onCreate() {
        WebDavClient client;
        client = null;
        super.onCreate();
        this.database = new MediaDatabase(this, "photos.db", null, MediaDatabase.VERSION);
        MediaStoreHelper settingsStore = new MediaStoreHelper();
        settingsStore.delegate = getSharedPreferences("settings", Context.MODE_PRIVATE);
        this.settings = settingsStore;
        scanner = new MediaStoreHelper(this);
        CredentialStore store = new CredentialStore();
        store.keyAlias = "trove-app-password";

        // Must be the same preferences that saveCredentials writes to.
        store.preferences = getSharedPreferences("account", Context.MODE_PRIVATE);

        this.credentials = store;
        SharedPreferences prefs = store.preferences;
        String server = prefs.getString("server", null);
        Credentials account = null;
        // Server, username and password must all be present; if any is missing, account stays null
        // and no session is created.
        if (server != null) {
            String username = prefs.getString("username", null);
            if (username != null) {
                String storedPassword = prefs.getString("app_password", null);
                if (storedPassword != null) {
                    Object result;
                    try {
                        // The first 12 bytes are the GCM IV, the rest is the ciphertext.
                        byte[] data = Base64.decode(storedPassword, Base64.NO_WRAP);
                        Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
                        // With a 128-bit tag and the IV read from bytes 0 to 11 of the decoded
                        // data.
                        instance.init(Cipher.DECRYPT_MODE, store.getSecretKey(), new GCMParameterSpec(128, data, 0, 12));
                        // Decrypts only the remainder; e.g. 33 decoded bytes give input from
                        // offset 12 with length 21.
                        byte[] plain = instance.doFinal(data, 12, data.length - 12);
                        plain.getClass();
                        Charset charset = Charsets.UTF_8;
                        String s = new String(plain, charset);
                        result = s;
                    } catch (Throwable e) {
                        // A bad Base64 string, a changed key or a failed tag check ends up here,
                        // so the password is treated as absent and startup does not crash.
                        result = ResultKt.createFailure(e);
                    }
                    String s = null;
                    if (!(result instanceof Result.Failure)) {
                        s = (String) result;
                    }
                    if (s != null) {
                        account = new Credentials(server, username, s);
                    }
                }
            }
        }
        if (account != null) {
            client = new WebDavClient(account, (OkHttpClient) sessionProvider.getValue());
        }
        // Always written, so sessionState holds either the restored client or null.
        this.sessionState.setValue(client);
        if (this.sessionState.getValue() != null) {
            MediaStoreHelper currentSettings = getSettings();
            // Periodic backup is scheduled only once setup is done; a restored session with setup
            // unfinished schedules nothing here.
            if (currentSettings.isSetupDone()) {
                MediaHelper.scheduleBackups(this);
            }
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
