/*
 * Chooses and draws one screen for the current destination, and the invoke method does all of it.
 * Each branch compares destination against a singleton with equals or tests its type with
 * instanceof. It then opens a replace group, fetches or rebuilds the callbacks that screen needs
 * from remembered slots, calls the screen function and closes the group. A callback is rebuilt
 * only when a value it captures reports a change or its slot is still empty, so later passes hand
 * back the same objects. The viewer and media-info branches first look the requested item up in
 * the loaded media list and navigate back when it cannot be found.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.Iterator;
import java.util.List;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;
import kotlin.text.StringsKt;

import se.valredex.trove.photos.App;

/**
 * Every field is final and set once by the constructor, and invoke reads them on each call, so a
 * different navigator, context or destination needs a new instance.
 */
public final class PhotoRouteContent implements Function2 {
    public final App app;

    public final Navigator navigator;

    /**
     * Compared with equals against singleton INSTANCE objects, or tested with instanceof for the
     * destinations that carry data such as a collection, an entry id, an item id or a uri.
     */
    public final Destination destination;

    public final AppActions actions;

    /**
     * Its getValue is read as a List of MediaItem by the viewer and media-info branches, and the
     * viewer branch also uses that list as a change key for its derived item list.
     */
    public final State loading;

    /**
     * Picks between the grouped photos screen and the photos tab for PhotosDestination; no other
     * branch reads it.
     */
    public final boolean grouped;

    /**
     * Captured by most navigation callbacks and passed to NavigationActions.goBack when a
     * requested item is missing.
     */
    public final ComponentActivity activity;

    public final PhotosScreenState state;

    /**
     * In the UriDestination branch this is cast to HostActivity to reach its content resolver, so
     * on that path it must be that activity.
     */
    public final Context context;

    /**
     * Stores the references as given. Parameter order differs from field order, so callers pass
     * destination first and loading last.
     */
    public PhotoRouteContent(
            Destination dest, Navigator navigator, AppActions actions,
            App app, Context context, PhotosScreenState state,
            boolean grouped, ComponentActivity activity, State loading
    ) {
        this.destination = dest;
        this.navigator = navigator;
        this.actions = actions;
        this.app = app;
        this.context = context;
        this.state = state;
        this.grouped = grouped;
        this.activity = activity;
        this.loading = loading;
    }

    // Renders the screen that belongs to the current destination.
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int flags = (Integer) p2;
        // Only bits 0 and 1 of the flags are used. For flags 2 the call is shouldExecute(0,
        // false), and for flags 3 it is shouldExecute(1, true).
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            // Composer.Companion.getEmpty() marks a slot that has never been written, and every cached lookup below
            // compares against it by identity.
            Object empty = Composer.Companion.getEmpty();
            if (this.destination.equals(LaunchDestination.INSTANCE)) {
                // Every branch opens one replace group under its own constant key and closes it
                // with endReplaceGroup() before leaving, so the group structure stays balanced
                // whichever destination is shown.
                composer.startReplaceGroup(-720360522);
                // The single | operator evaluates every changed check on every pass instead of
                // stopping at the first true one, so the sequence of calls into composer stays the
                // same whatever the results.
                boolean changed = composer.changed(this.navigator) | composer.changedInstance(this.actions) | composer.changedInstance(this.app) | composer.changedInstance(this.context);
                Object cached = composer.rememberedValue();
                // A new callback is built only when a captured input changed or the slot is empty;
                // otherwise the instance stored on an earlier pass is reused and handed to the
                // screen.
                if (changed || cached == empty) {
                    cached = new AppNavigationCallback(this.app, this.context, this.navigator, this.actions, (byte) 2);
                    composer.updateRememberedValue(cached);
                }
                SetupScreens.launchScreen((Function0) cached, composer, 0);
                composer.endReplaceGroup();
            } else if (this.destination.equals(AccessDestination.INSTANCE)) {
                composer.startReplaceGroup(-720358278);
                boolean changed = composer.changed(this.navigator) | composer.changedInstance(this.actions) | composer.changedInstance(this.app) | composer.changedInstance(this.context);
                Object cached = composer.rememberedValue();
                if (changed || cached == empty) {
                    cached = new AppNavigationCallback(this.app, this.context, this.navigator, this.actions, (byte) 0);
                    composer.updateRememberedValue(cached);
                }
                SetupScreens.accessScreen((Function0) cached, composer, 0);
                composer.endReplaceGroup();
            } else if (this.destination.equals(InitialSetupDestination.INSTANCE)) {
                composer.startReplaceGroup(-720355611);
                // The two remembered slots here are read in the same order on every pass: first
                // the NavigatorCallback, which depends only on navigator, then the
                // AppNavigationCallback, which depends on all four captured inputs.
                boolean navigatorChanged = composer.changed(this.navigator);
                Object cached = composer.rememberedValue();
                if (navigatorChanged || cached == empty) {
                    cached = new NavigatorCallback(this.navigator, (byte) 3);
                    composer.updateRememberedValue(cached);
                }
                Function0 navigatorCallback = (Function0) cached;
                boolean changed = composer.changedInstance(this.app) | composer.changedInstance(this.context) | composer.changed(this.navigator) | composer.changedInstance(this.actions);
                Object cachedCallback = composer.rememberedValue();
                if (changed || cachedCallback == empty) {
                    cachedCallback = new AppNavigationCallback(this.app, this.context, this.navigator, this.actions, (byte) 1);
                    composer.updateRememberedValue(cachedCallback);
                }
                // Passes true here, while the SetupDestination branch calls the same screen with
                // false and a ContextNavigationCallback as its second callback.
                SetupScreens.setupScreen(this.state, true, navigatorCallback, (Function0) cachedCallback, composer, 56);
                composer.endReplaceGroup();
            } else if (this.destination.equals(PhotosDestination.INSTANCE)) {
                composer.startReplaceGroup(-855830835);
                // The media operations are obtained before the grouped split because both the
                // grouped screen and the tab content capture them.
                PhotoActionHandler operations = SetupScreens.rememberMediaOperations(this.state, this.context, composer, 8);
                if (this.grouped) {
                    composer.startReplaceGroup(-855693846);
                    Object cached = composer.rememberedValue();
                    // Slots with no captured inputs are filled only when empty, so these handler
                    // and callback objects are created on the first pass and kept from then on.
                    if (cached == empty) {
                        cached = new StatelessHandler((byte) 22);
                        composer.updateRememberedValue(cached);
                    }
                    Function1 statelessHandler = (Function1) cached;
                    // The media action handler captures operations and activity, so it is rebuilt
                    // whenever either instance changes.
                    boolean operationsChanged = composer.changedInstance(operations) | composer.changedInstance(this.activity);
                    Object cachedAction = composer.rememberedValue();
                    if (operationsChanged || cachedAction == empty) {
                        cachedAction = new MediaActionHandler(operations, this.activity, (byte) 0);
                        composer.updateRememberedValue(cachedAction);
                    }
                    Function1 mediaActionHandler = (Function1) cachedAction;
                    Object cachedFirst = composer.rememberedValue();
                    if (cachedFirst == empty) {
                        cachedFirst = new StatelessCallback((byte) 18);
                        composer.updateRememberedValue(cachedFirst);
                    }
                    Function0 firstCallback = (Function0) cachedFirst;
                    Object cachedSecond = composer.rememberedValue();
                    if (cachedSecond == empty) {
                        cachedSecond = new StatelessCallback((byte) 19);
                        composer.updateRememberedValue(cachedSecond);
                    }
                    Function0 secondCallback = (Function0) cachedSecond;
                    Object cachedThird = composer.rememberedValue();
                    if (cachedThird == empty) {
                        cachedThird = new StatelessCallback((byte) 20);
                        composer.updateRememberedValue(cachedThird);
                    }
                    PhotoComposablesKt.photosScreen(this.state, true, statelessHandler, mediaActionHandler, firstCallback, secondCallback, (Function0) cachedThird, null, composer, 1794488, 128);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-720330853);
                    boolean changed = composer.changed(this.navigator) | composer.changedInstance(this.actions);
                    Object cached = composer.rememberedValue();
                    if (changed || cached == empty) {
                        cached = new TabSelectHandler(this.navigator, this.actions, (byte) 0);
                        composer.updateRememberedValue(cached);
                    }
                    // The cast goes through FunctionMarker and then ActionHandler, so the
                    // remembered TabSelectHandler has to be both.
                    Function1 tabHandler = (Function1) (KFunction) cached;
                    // The tab body is wrapped in a ComposableLambda under a constant key and
                    // receives state, loading, navigator, the media operations and activity.
                    ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(1166732273, true, new PhotosTabContent(this.state, this.loading, this.navigator, operations, this.activity), composer, 54);
                    // The same tabScreen call serves the PHOTOS, ALBUMS and EXPLORE tabs; only the
                    // HomeTab value, the TabSelectHandler tag and the content lambda differ.
                    IconsFactory.tabScreen(HomeTab.PHOTOS, tabHandler, content, composer, 390);
                    composer.endReplaceGroup();
                }
                // Closes the outer PhotosDestination group after the inner grouped or tab group,
                // keeping the two nested.
                composer.endReplaceGroup();
            } else if (this.destination.equals(AlbumsDestination.INSTANCE)) {
                composer.startReplaceGroup(-720312187);
                boolean changed = composer.changed(this.navigator) | composer.changedInstance(this.actions);
                Object cached = composer.rememberedValue();
                if (changed || cached == empty) {
                    cached = new TabSelectHandler(this.navigator, this.actions, (byte) 1);
                    composer.updateRememberedValue(cached);
                }
                Function1 tabHandler = (Function1) (KFunction) cached;
                ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(1599234988, true, new TabContent(this.state, this.navigator, (byte) 0), composer, 54);
                IconsFactory.tabScreen(HomeTab.ALBUMS, tabHandler, content, composer, 390);
                composer.endReplaceGroup();
            } else if (this.destination.equals(ExploreDestination.INSTANCE)) {
                composer.startReplaceGroup(-720306295);
                boolean changed = composer.changed(this.navigator) | composer.changedInstance(this.actions);
                Object cached = composer.rememberedValue();
                if (changed || cached == empty) {
                    cached = new TabSelectHandler(this.navigator, this.actions, (byte) 2);
                    composer.updateRememberedValue(cached);
                }
                Function1 tabHandler = (Function1) (KFunction) cached;
                ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(1466911243, true, new TabContent(this.state, this.navigator, (byte) 1), composer, 54);
                IconsFactory.tabScreen(HomeTab.EXPLORE, tabHandler, content, composer, 390);
                composer.endReplaceGroup();
            } else if (this.destination instanceof CollectionDestination) {
                composer.startReplaceGroup(-720293594);
                // Collection and title are read straight from the destination and passed to the
                // screen, but they are not used as change keys.
                CollectionDestination target = (CollectionDestination) this.destination;
                MediaFilter collection = target.collection;
                String title = target.title;
                boolean changed = composer.changed(this.navigator) | composer.changedInstance(this.actions) | composer.changedInstance(this.activity);
                Object cached = composer.rememberedValue();
                if (changed || cached == empty) {
                    cached = new ActivityNavigationCallback(this.navigator, this.activity, this.actions, (byte) 0);
                    composer.updateRememberedValue(cached);
                }
                Function0 callback = (Function0) (KFunction) cached;
                // This handler also captures the destination itself, so moving to a different
                // CollectionDestination instance rebuilds it even when the navigator is unchanged.
                boolean destinationChanged = composer.changed(this.navigator) | composer.changedInstance(this.destination);
                Object cachedHandler = composer.rememberedValue();
                if (destinationChanged || cachedHandler == empty) {
                    cachedHandler = new DestinationHandler(this.destination, this.navigator, (byte) 1);
                    composer.updateRememberedValue(cachedHandler);
                }
                PhotoBrowserComposables.showSearchResults(this.state, collection, title, callback, (Function1) cachedHandler, composer, 8);
                composer.endReplaceGroup();
            } else if (this.destination.equals(BrowseDestination.INSTANCE)) {
                composer.startReplaceGroup(-720288748);
                boolean changed = composer.changed(this.navigator) | composer.changedInstance(this.actions) | composer.changedInstance(this.activity);
                Object cached = composer.rememberedValue();
                if (changed || cached == empty) {
                    cached = new ActivityNavigationCallback(this.navigator, this.activity, this.actions, (byte) 1);
                    composer.updateRememberedValue(cached);
                }
                Function0 callback = (Function0) (KFunction) cached;
                // NavigatorRunner depends only on navigator, so a change in actions or activity
                // leaves it in place.
                boolean navigatorChanged = composer.changed(this.navigator);
                Object cachedRunner = composer.rememberedValue();
                if (navigatorChanged || cachedRunner == empty) {
                    cachedRunner = new NavigatorRunner(this.navigator, (byte) 0);
                    composer.updateRememberedValue(cachedRunner);
                }
                PhotoBrowserComposables.showGroupedByLocation(this.state, callback, (Function2) cachedRunner, composer, 8);
                composer.endReplaceGroup();
            } else if (this.destination.equals(SearchDestination.INSTANCE)) {
                composer.startReplaceGroup(-720284782);
                boolean changed = composer.changed(this.navigator) | composer.changedInstance(this.actions) | composer.changedInstance(this.activity);
                Object cached = composer.rememberedValue();
                if (changed || cached == empty) {
                    cached = new ActivityNavigationCallback(this.navigator, this.activity, this.actions, (byte) 2);
                    composer.updateRememberedValue(cached);
                }
                PhotoBrowserScreenKt.searchScreen(this.state, (Function0) (KFunction) cached, composer, 8);
                composer.endReplaceGroup();
            } else if (this.destination instanceof EntryDestination) {
                composer.startReplaceGroup(-720282687);
                // entryId is read from the destination as a primitive long and handed to the entry
                // screen.
                long entryId = ((EntryDestination) this.destination).entryId;
                boolean changed = composer.changed(this.navigator) | composer.changedInstance(this.actions) | composer.changedInstance(this.activity);
                Object cached = composer.rememberedValue();
                if (changed || cached == empty) {
                    cached = new ActivityNavigationCallback(this.navigator, this.activity, this.actions, (byte) 3);
                    composer.updateRememberedValue(cached);
                }
                Function0 callback = (Function0) (KFunction) cached;
                // As with collections, the handler is keyed on the destination as well as the
                // navigator.
                boolean destinationChanged = composer.changed(this.navigator) | composer.changedInstance(this.destination);
                Object cachedHandler = composer.rememberedValue();
                if (destinationChanged || cachedHandler == empty) {
                    cachedHandler = new DestinationHandler(this.destination, this.navigator, (byte) 0);
                    composer.updateRememberedValue(cachedHandler);
                }
                IconsFactory.entryScreen(this.state, entryId, callback, (Function1) cachedHandler, composer, 8);
                composer.endReplaceGroup();
            } else if (this.destination instanceof ViewerDestination) {
                composer.startReplaceGroup(-853764933);
                // Collecting viewOptions as state gives this branch the current options on each
                // pass, and that value feeds both the change check and the item list build.
                State viewOptionsState = SnapshotStateKt.collectAsState(this.state.viewOptions, null, composer, 0, 1);
                ViewerDestination target = (ViewerDestination) this.destination;
                String itemId = target.itemId;
                MediaFilter collection = target.collection;
                List items = (List) this.loading.getValue();
                StateLookupFilter viewOptions = (StateLookupFilter) viewOptionsState.getValue();
                // The derived item list is rebuilt only when the collection, the loaded list or
                // the view options change; otherwise the list stored on an earlier pass is reused
                // for the lookup below.
                boolean changed = composer.changed(collection) | composer.changed(items) | composer.changed(viewOptions);
                Object cachedItems = composer.rememberedValue();
                if (changed || cachedItems == empty) {
                    cachedItems = MediaHelper.KIND_16.filterItems(collection, (List) this.loading.getValue(), (StateLookupFilter) viewOptionsState.getValue());
                    composer.updateRememberedValue(cachedItems);
                }
                List list = (List) cachedItems;
                // Linear search for the position of the item whose id equals itemId. found ends as
                // that position, or as -1 when the iterator runs out; for ids a, b, c and itemId b
                // it stops with found 1.
                Iterator iterator = list.iterator();
                int found = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        found = -1;
                        break;
                    }
                    if (((MediaItem) iterator.next()).id.equals(itemId)) {
                        break;
                    }
                    found++;
                }
                int index;
                if (found >= 0) {
                    index = found;
                } else {
                    index = -1;
                    // Ids of the form r<number> are matched against the native video id.
                    if (StringsKt.startsWith(itemId, "r", false)) {
                        // Drops the leading character and parses the rest as a long: r42 gives 42,
                        // while r or rabc gives null and index stays -1.
                        Number nativeId = StringsKt.toLongOrNull(StringsKt.drop(itemId, 1));
                        if (nativeId != null) {
                            long remoteId = nativeId.longValue();
                            // Second pass over the same list, stopping at the first item whose
                            // nativeVideo is present and has that id. Items without a nativeVideo
                            // are counted but never match, and position is -1 when none matches.
                            Iterator nativeIterator = list.iterator();
                            int position = 0;
                            while (true) {
                                if (!nativeIterator.hasNext()) {
                                    position = -1;
                                    break;
                                }
                                RemoteMedia nativeVideo = ((MediaItem) nativeIterator.next()).remote;
                                if (nativeVideo != null && nativeVideo.id == remoteId) {
                                    break;
                                }
                                position++;
                            }
                            index = position;
                        }
                    }
                }
                // A missing item in a non-empty list navigates back instead of showing the pager.
                // An empty list falls through, so the pager is still shown, at page 0.
                if (index < 0 && !list.isEmpty()) {
                    // An empty group is still opened and closed so this path keeps the same group
                    // nesting as the pager path before goBack runs.
                    composer.startReplaceGroup(-720258728);
                    composer.endReplaceGroup();
                    NavigationActions.goBack(this.navigator, this.activity, this.actions);
                } else {
                    composer.startReplaceGroup(-720257763);
                    // Clamps -1 to 0. This happens only when the list is empty, because a negative
                    // index with a non-empty list took the branch above.
                    int page = index < 0 ? 0 : index;
                    boolean callbackChanged = composer.changed(this.navigator) | composer.changedInstance(this.actions) | composer.changedInstance(this.activity);
                    Object cached = composer.rememberedValue();
                    if (callbackChanged || cached == empty) {
                        cached = new ActivityNavigationCallback(this.navigator, this.activity, this.actions, (byte) 4);
                        composer.updateRememberedValue(cached);
                    }
                    Function0 callback = (Function0) (KFunction) cached;
                    boolean navigatorChanged = composer.changed(this.navigator);
                    Object cachedHandler = composer.rememberedValue();
                    if (navigatorChanged || cachedHandler == empty) {
                        cachedHandler = new NavigatorHandler(this.navigator, (byte) 0);
                        composer.updateRememberedValue(cachedHandler);
                    }
                    // The pager receives the whole derived list and the starting page; for itemId
                    // r42 matching the third item, page is 2.
                    MediaScreens.photoPager(this.state, list, page, callback, (Function1) cachedHandler, composer, 8, 0);
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
            } else if (this.destination instanceof MediaInfoDestination) {
                composer.startReplaceGroup(-852995203);
                // Finds the first loaded item whose id equals the destination's itemId; match ends
                // as null when nothing matches.
                Iterator iterator = ((List) this.loading.getValue()).iterator();
                Object match;
                do {
                    if (!iterator.hasNext()) {
                        match = null;
                        break;
                    }
                    match = iterator.next();
                } while (!((MediaItem) match).id.equals(((MediaInfoDestination) this.destination).itemId));
                MediaItem item = (MediaItem) match;
                // Navigates back both when no item matched and when the matched item has no
                // localMedia, because the details screen is given this item.
                if ((item != null ? item.local : null) == null) {
                    composer.startReplaceGroup(-720249352);
                    composer.endReplaceGroup();
                    NavigationActions.goBack(this.navigator, this.activity, this.actions);
                } else {
                    composer.startReplaceGroup(-852861097);
                    // Media operations are obtained only on the path that shows details, inside
                    // its own group.
                    PhotoActionHandler operations = SetupScreens.rememberMediaOperations(this.state, this.context, composer, 8);
                    boolean changed = composer.changed(this.navigator) | composer.changedInstance(this.actions) | composer.changedInstance(this.activity);
                    Object cached = composer.rememberedValue();
                    if (changed || cached == empty) {
                        cached = new ActivityNavigationCallback(this.navigator, this.activity, this.actions, (byte) 5);
                        composer.updateRememberedValue(cached);
                    }
                    Function0 callback = (Function0) (KFunction) cached;
                    // This callback captures the found item, so it is rebuilt whenever a different
                    // MediaItem instance is found as well as when operations changes.
                    boolean itemChanged = composer.changedInstance(operations) | composer.changedInstance(item);
                    Object cachedItemCallback = composer.rememberedValue();
                    if (itemChanged || cachedItemCallback == empty) {
                        cachedItemCallback = new MediaItemCallback(operations, item, (byte) 0);
                        composer.updateRememberedValue(cachedItemCallback);
                    }
                    CursorUtils.detailsScreen(this.state, item, callback, (Function0) cachedItemCallback, composer, 72);
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
            } else if (this.destination instanceof UriDestination) {
                composer.startReplaceGroup(-852616321);
                UriDestination target = (UriDestination) this.destination;
                Uri uri = target.uri;
                String mimeType = target.mimeType;
                if (mimeType == null) {
                    mimeType = ((ComponentActivity) this.context).getContentResolver().getType(uri);
                    if (mimeType == null) {
                        mimeType = "image/*";
                    }
                }
                String lastPathSegment;
                // Wraps the uri in a one-off MediaItem with id single and StorageLocation.LOCAL.
                // Its LocalMedia gets the flag set when the MIME type starts with video/, the
                // uri's last path segment or an empty string when there is none, and the current
                // time from System.currentTimeMillis. A uri ending in IMG_1.jpg supplies the
                // string IMG_1.jpg.
                MediaItem single = new MediaItem("single",
                        new LocalMedia(-1L, uri.toString(), StringsKt.startsWith(mimeType, "video/", false),
                                0L, "",
                                (lastPathSegment = uri.getLastPathSegment()) == null ? "" : lastPathSegment, mimeType,
                                0L, System.currentTimeMillis(), 0L, null, null), null, StorageLocation.LOCAL, false);
                // The pager gets this one-item list and always starts at page 0, with null for the
                // handler that the viewer branch fills.
                List list = CollectionsKt.listOf(single);
                // Only the navigation callback is remembered here; the MediaItem and list above
                // are created anew on every pass.
                boolean changed = composer.changed(this.navigator) | composer.changedInstance(this.actions) | composer.changedInstance(this.activity);
                Object cached = composer.rememberedValue();
                if (changed || cached == empty) {
                    cached = new ActivityNavigationCallback(this.navigator, this.activity, this.actions, (byte) 6);
                    composer.updateRememberedValue(cached);
                }
                MediaScreens.photoPager(this.state, list, 0, (Function0) (KFunction) cached, null, composer, 456, 16);
                composer.endReplaceGroup();
            } else if (this.destination.equals(SetupDestination.INSTANCE)) {
                composer.startReplaceGroup(-720217937);
                boolean navigatorChanged = composer.changed(this.navigator);
                Object cached = composer.rememberedValue();
                if (navigatorChanged || cached == empty) {
                    cached = new NavigatorCallback(this.navigator, (byte) 0);
                    composer.updateRememberedValue(cached);
                }
                Function0 navigatorCallback = (Function0) cached;
                // Unlike the initial setup branch, this callback also captures activity, so a
                // change in any of its four inputs rebuilds it.
                boolean changed = composer.changedInstance(this.context) | composer.changed(this.navigator) | composer.changedInstance(this.actions) | composer.changedInstance(this.activity);
                Object cachedCallback = composer.rememberedValue();
                if (changed || cachedCallback == empty) {
                    cachedCallback = new ContextNavigationCallback(this.context, this.navigator, this.activity, this.actions, (byte) 5);
                    composer.updateRememberedValue(cachedCallback);
                }
                SetupScreens.setupScreen(this.state, false, navigatorCallback, (Function0) cachedCallback, composer, 56);
                composer.endReplaceGroup();
            } else if (this.destination.equals(OptionsDestination.INSTANCE)) {
                composer.startReplaceGroup(-720211879);
                boolean changed = composer.changed(this.navigator) | composer.changedInstance(this.actions) | composer.changedInstance(this.activity);
                Object cached = composer.rememberedValue();
                if (changed || cached == empty) {
                    cached = new ActivityNavigationCallback(this.navigator, this.activity, this.actions, (byte) 7);
                    composer.updateRememberedValue(cached);
                }
                Function0 activityCallback = (Function0) (KFunction) cached;
                // The two NavigatorCallback instances each have their own slot even though both
                // depend only on navigator. They differ only in their tag and are passed as
                // separate screen arguments.
                boolean firstChanged = composer.changed(this.navigator);
                Object cachedFirst = composer.rememberedValue();
                if (firstChanged || cachedFirst == empty) {
                    cachedFirst = new NavigatorCallback(this.navigator, (byte) 1);
                    composer.updateRememberedValue(cachedFirst);
                }
                Function0 firstNavigatorCallback = (Function0) cachedFirst;
                boolean secondChanged = composer.changed(this.navigator);
                Object cachedSecond = composer.rememberedValue();
                if (secondChanged || cachedSecond == empty) {
                    cachedSecond = new NavigatorCallback(this.navigator, (byte) 2);
                    composer.updateRememberedValue(cachedSecond);
                }
                Function0 secondNavigatorCallback = (Function0) cachedSecond;
                boolean actionsChanged = composer.changed(this.navigator) | composer.changedInstance(this.actions);
                Object cachedActions = composer.rememberedValue();
                if (actionsChanged || cachedActions == empty) {
                    cachedActions = new ActionsCallback(this.navigator, this.actions, (byte) 3);
                    composer.updateRememberedValue(cachedActions);
                }
                ExtraScreens.optionsScreen(activityCallback, firstNavigatorCallback, secondNavigatorCallback, (Function0) cachedActions, new NavigatorCallback(this.navigator, (byte) 4), composer, 0);
                composer.endReplaceGroup();
            } else if (this.destination.equals(InfoDestination.INSTANCE)) {
                composer.startReplaceGroup(-720204749);
                boolean changed = composer.changed(this.navigator) | composer.changedInstance(this.actions) | composer.changedInstance(this.activity);
                Object cached = composer.rememberedValue();
                if (changed || cached == empty) {
                    cached = new ActivityNavigationCallback(this.navigator, this.activity, this.actions, (byte) 8);
                    composer.updateRememberedValue(cached);
                }
                ExtraScreens.infoScreen(this.state, (Function0) (KFunction) cached, composer, 8);
                composer.endReplaceGroup();
            } else {
                // Reached only when no earlier branch matched. AboutDestination gets its screen,
                // while any other destination opens and closes an empty group, calls
                // WhenBranches.noMatch and returns null instead of UnitValue.INSTANCE.
                if (!this.destination.equals(AboutDestination.INSTANCE)) {
                    composer.startReplaceGroup(-720356982);
                    composer.endReplaceGroup();
                    WhenBranches.noMatch();
                    return null;
                }
                composer.startReplaceGroup(-720202736);
                boolean changed = composer.changed(this.navigator) | composer.changedInstance(this.actions) | composer.changedInstance(this.activity);
                Object cached = composer.rememberedValue();
                if (changed || cached == empty) {
                    cached = new ActivityNavigationCallback(this.navigator, this.activity, this.actions, (byte) 9);
                    composer.updateRememberedValue(cached);
                }
                AboutScreens.aboutScreen((Function0) (KFunction) cached, composer, 0);
                composer.endReplaceGroup();
            }
        } else {
            // When shouldExecute reports no work, the group is skipped as a whole and nothing
            // inside any branch runs.
            composer.skipToGroupEnd();
        }
        // Every completed branch, including the goBack paths, returns UnitValue.INSTANCE.
        return Unit.INSTANCE;
    }
}
