/*
 * Application object that holds the app-wide state: the current WebDAV session, backup status, a
 * refresh counter, two settings stores, the credential store and the media database. onCreate
 * creates the stores and the database first. It then rebuilds a session from the encrypted
 * credentials that saveCredentials wrote, so both methods must agree on the preference keys and on
 * the IV-then-ciphertext layout. sessionState is the single shared session slot, and accountState
 * is the same object, so a client set by saveCredentials is visible through either. The class also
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
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import se.valredex.trove.photos.data.TroveDocumentsProvider;

import unnamed.AppClientProvider;
import unnamed.AppFetcherFactory;
import unnamed.AppMedia;
import unnamed.AppUtils;
import unnamed.BackupStatus;
import unnamed.BitmapDecoderFactory;
import unnamed.CacheLambda;
import unnamed.CapturingLambda;
import unnamed.ClassType;
import unnamed.ClassTypes;
import unnamed.ClientFetcherFactory;
import unnamed.CollectionUtils;
import unnamed.Components;
import unnamed.CredentialStore;
import unnamed.Credentials;
import unnamed.DecoderEntry;
import unnamed.Encodings;
import unnamed.ExtraValues;
import unnamed.ExtrasBuilder;
import unnamed.ExtrasKey;
import unnamed.FactoryLambda;
import unnamed.FailureResult;
import unnamed.FetcherEntry;
import unnamed.FrameDecoderFactory;
import unnamed.HttpClient;
import unnamed.ImageOptions;
import unnamed.ImagePipeline;
import unnamed.ImagePipelineBuilder;
import unnamed.ImagePipelineFactory;
import unnamed.KeyerEntry;
import unnamed.KeyerLambda;
import unnamed.LazyValue;
import unnamed.LoaderOptions;
import unnamed.LocalMedia;
import unnamed.MediaDatabase;
import unnamed.MediaHelper;
import unnamed.ModifierBuilders;
import unnamed.RemoteFile;
import unnamed.SettingsStore;
import unnamed.StateHolder;
import unnamed.States;
import unnamed.StatelessLambda;
import unnamed.WebDavClient;
import unnamed.WrappingLambda;

public final class App extends Application implements ImagePipelineFactory {
    public static final int EMPTY_COUNT = 0;

    /**
     * Lazily supplies the HttpClient that every WebDavClient built in this class shares, both in
     * onCreate and in saveCredentials.
     */
    public final LazyValue sessionProvider = new LazyValue(new StatelessLambda((byte) 15));
    public final StateHolder sessionState = States.of(null);
    /**
     * Same holder as sessionState, not a copy; a null value means no session was restored or
     * saved.
     */
    public final StateHolder accountState = sessionState;
    public final LazyValue syncScope = new LazyValue(new CapturingLambda(this, (byte) 5));
    public final StateHolder syncStatus = States.of(new BackupStatus(false, 0, 0, null, 0, 0, null, 0L));
    public final StateHolder refreshCounter = States.of(0);
    public SettingsStore settings;
    public SettingsStore appSettings;
    public CredentialStore credentials;
    public MediaDatabase database;

    @Override
    public final ImagePipeline newImagePipeline(Context context) {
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
        ClassType remoteType = ClassTypes.get(RemoteFile.class);
        fetchers.add(new FetcherEntry(remoteFetcher, remoteType, (byte) 16));
        FactoryLambda localFetcher = new FactoryLambda((byte) 9);
        ClassType localType = ClassTypes.get(LocalMedia.class);
        fetchers.add(new FetcherEntry(localFetcher, localType, (byte) 16));
        KeyerLambda localKeyer = new KeyerLambda((byte) 2);
        ClassType localKeyType = ClassTypes.get(LocalMedia.class);
        keyers.add(new KeyerEntry(localKeyer, localKeyType));
        AppFetcherFactory appFetcher = new AppFetcherFactory(this);
        ClassType appType = ClassTypes.get(AppMedia.class);
        fetchers.add(new FetcherEntry(appFetcher, appType, (byte) 16));
        KeyerLambda appKeyer = new KeyerLambda((byte) 3);
        ClassType appKeyType = ClassTypes.get(AppMedia.class);
        keyers.add(new KeyerEntry(appKeyer, appKeyType));
        FrameDecoderFactory frameDecoder = new FrameDecoderFactory();
        decoders.add(new DecoderEntry(frameDecoder, (byte) 0));
        BitmapDecoderFactory bitmapDecoder = new BitmapDecoderFactory();
        decoders.add(new DecoderEntry(bitmapDecoder, (byte) 0));
        builder.components = new Components(CollectionUtils.toList(interceptors), CollectionUtils.toList(mappers),
                CollectionUtils.toList(keyers), CollectionUtils.toList(fetchers), CollectionUtils.toList(decoders));
        CacheLambda memoryCacheLambda = new CacheLambda(context, (byte) 0);
        builder.memoryCache = new LazyValue(memoryCacheLambda);
        CacheLambda diskCacheLambda = new CacheLambda(context, (byte) 1);
        builder.diskCache = new LazyValue(diskCacheLambda);
        ExtrasKey imageKey = ImageOptions.KEY;
        ExtrasKey loaderKey = LoaderOptions.KEY;
        ExtrasBuilder extras = (ExtrasBuilder) builder.extras;
        ExtrasKey extrasKey = LoaderOptions.KEY;
        // Only LoaderOptions.KEY is put into the extras; every other option keeps the builder's
        // default.
        extras.entries.put(extrasKey, ExtraValues.DEFAULT);
        return builder.build();
    }

    public App() {
    }

    /**
     * Valid only after onCreate has assigned settings; before that it throws through
     * throwUninitialized and never returns null.
     */
    public final SettingsStore getSettings() {
        SettingsStore current = this.settings;
        if (current != null) {
            return current;
        }
        ModifierBuilders.throwUninitialized("settings");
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
        ModifierBuilders.throwUninitialized("db");
        throw null;
    }

    public final void requestRefresh() {
        StateHolder counter = this.refreshCounter;
        // Stores the current count plus one, e.g. 3 becomes 4, so anything observing
        // refreshCounter sees a new value even though no data changed.
        counter.updateState(null, ((Number) counter.getValue()).intValue() + 1);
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
                ModifierBuilders.throwUninitialized("credentials");
                throw null;
            } else {
                // Server and username are only queued on the editor and nothing is written until
                // apply below, so a failed encryption leaves the stored account untouched.
                SharedPreferences.Editor editor = ((SharedPreferences) store.preferences).edit()
                        .putString("server", account.server)
                        .putString("username", account.username);
                String password = account.appPassword;
                Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
                // Mode 1 is Cipher.ENCRYPT_MODE; no IV is passed, so the cipher generates one,
                // which getIV reads back after doFinal.
                instance.init(1, store.getSecretKey());
                byte[] bytes = password.getBytes(Encodings.DEFAULT);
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
                // Flag 2 is Base64.NO_WRAP, the same flag onCreate decodes with, so the stored
                // string has no line breaks.
                String encoded = Base64.encodeToString(combined, 2);
                encoded.getClass();
                editor.putString("app_password", encoded).apply();
                // Built only after the password has been saved, and it reuses the shared
                // HttpClient from sessionProvider.
                WebDavClient client = new WebDavClient(account, (HttpClient) this.sessionProvider.getValue());
                StateHolder state = this.sessionState;
                state.getClass();
                state.updateState(null, client);
                Map documents = TroveDocumentsProvider.documents;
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
        this.database = new MediaDatabase(this, "photos.db", null, 4);
        SettingsStore settingsStore = new SettingsStore();
        settingsStore.delegate = getSharedPreferences("settings", 0);
        this.settings = settingsStore;
        appSettings = new SettingsStore(this);
        CredentialStore store = new CredentialStore();
        store.keyAlias = "trove-app-password";

        // Must be the same preferences that saveCredentials writes to; mode 0 is
        // Context.MODE_PRIVATE.
        store.preferences = getSharedPreferences("account", 0);

        this.credentials = store;
        SharedPreferences prefs = (SharedPreferences) store.preferences;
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
                        byte[] data = Base64.decode(storedPassword, 2);
                        Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
                        // Mode 2 is Cipher.DECRYPT_MODE, with a 128-bit tag and the IV read from
                        // bytes 0 to 11 of the decoded data.
                        instance.init(2, store.getSecretKey(), new GCMParameterSpec(128, data, 0, 12));
                        // Decrypts only the remainder; e.g. 33 decoded bytes give input from
                        // offset 12 with length 21.
                        byte[] plain = instance.doFinal(data, 12, data.length - 12);
                        plain.getClass();
                        Charset charset = Encodings.DEFAULT;
                        String s = new String(plain, charset);
                        result = s;
                    } catch (Throwable e) {
                        // A bad Base64 string, a changed key or a failed tag check ends up here,
                        // so the password is treated as absent and startup does not crash.
                        result = new FailureResult(e);
                    }
                    String s = null;
                    if (!(result instanceof FailureResult)) {
                        s = (String) result;
                    }
                    if (s != null) {
                        account = new Credentials(server, username, s);
                    }
                }
            }
        }
        if (account != null) {
            client = new WebDavClient(account, (HttpClient) sessionProvider.getValue());
        }
        // Always written, so sessionState holds either the restored client or null.
        this.sessionState.setValue(client);
        if (this.sessionState.getValue() != null) {
            SettingsStore currentSettings = getSettings();
            // Periodic backup is scheduled only once setup is done; a restored session with setup
            // unfinished schedules nothing here.
            if (currentSettings.isSetupDone()) {
                MediaHelper.schedulePeriodicBackup(this);
            }
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
