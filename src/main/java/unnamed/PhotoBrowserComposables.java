/*
 * Builds the photo app's screens as composable functions that all follow one pattern. Each takes
 * a Composer and an int of change bits from the caller, opens a restart group, and folds each
 * parameter's change state into a dirty mask. It then either runs its body or skips to the group
 * end. Bodies keep derived data (place groups, search sections, counts, the all-selected flag) and
 * action objects in the scope's remembered slots, and rebuild them only when an input they read
 * reports a change. Top-level screens pass their content to ScreenWidgets.scaffold and show a
 * dialog only while a held state is non-null. Each function ends by giving the restart scope a
 * lambda that calls it again with the same arguments.
 */
package unnamed;

import android.content.Context;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.TextStyle;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.valredex.trove.photos.App;

/**
 * Abstract and holding only static members, so it serves as a namespace for the screen functions
 * and the media extension set rather than as a type with instances.
 */
public abstract class PhotoBrowserComposables {

    /**
     * Lower-case extensions with no leading dot, covering still images and video containers, so a
     * caller must strip the dot and lower-case a file name's suffix before testing membership.
     */
    public static final Set mediaExtensions = ArraysKt.toSet(new String[]{"jpg", "jpeg", "png", "gif", "webp", "heic", "heif", "avif", "bmp",
            "tif", "tiff", "dng", "mp4", "m4v", "mov", "webm", "mkv", "avi", "3gp", "mpg", "mpeg"});

    /**
     * Top-level screen: holds the load, selection, pending-edit and reload-counter states,
     * launches the place loading effect, and lays out the scaffold with the main content plus an
     * optional confirmation dialog for a held PhotoUpdate.
     */
    public static final void showMainScreen(PhotosScreenState state, Function0 onBack, Composer composer, int i) {
        // The getClass calls are bare null checks, so a null state or onBack throws
        // NullPointerException before any group is opened.
        state.getClass();
        onBack.getClass();
        composer.startRestartGroup(-1967241560);
        // Each parameter owns a three-bit field: state at bits 1–3, onBack at bits 4–6.
        // Within a field the lower value (2 or 16) marks unchanged and the higher (4 or 32) marks
        // changed, so two unchanged parameters give 2|16 = 18 when i is 0.
        int dirty = i | (composer.changedInstance(state) ? 4 : 2) | (composer.changedInstance(onBack) ? 32 : 16);
        // Mask 0x13 keeps bit 0 and the low bit of each field, so the second argument is false
        // only when both parameters read unchanged (18) and bit 0 is clear. Any change lets the
        // body run; otherwise skipToGroupEnd reuses the last output.
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            App app = AppContexts.getApp(context);
            // rememberedValue has no key, so slots are matched by call order. Every remember below
            // must run in the same sequence on each pass, and inserting or removing one shifts
            // every later slot onto the wrong cast.
            Object scopeValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (scopeValue == empty) {
                scopeValue = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
                composer.updateRememberedValue(scopeValue);
            }
            CoroutineScope coroutineScope = (CoroutineScope) scopeValue;
            // Passes the state's change bits (dirty & 0xe) on to the handler factory, with bit 8
            // also set.
            PhotoActionHandler rt = LayoutHelpers.rememberActionHandler(state, context, composer, 8 | dirty & 0xe);
            Object pendingValue = composer.rememberedValue();
            if (pendingValue == empty) {
                // Starts null, and LoadPlacesEffect receives it along with the places and selected
                // states; null is the value before any load has filled it.
                pendingValue = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(pendingValue);
            }
            MutableState pendingState = (MutableState) pendingValue;
            Object placesValue = composer.rememberedValue();
            if (placesValue == empty) {
                // Places start as the shared empty list rather than null, so the content can
                // render an empty list before the first load completes.
                placesValue = SnapshotStateKt.mutableStateOf(CollectionsKt.emptyList(), SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(placesValue);
            }
            MutableState placesState = (MutableState) placesValue;
            Object selectedValue = composer.rememberedValue();
            if (selectedValue == empty) {
                selectedValue = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(selectedValue);
            }
            MutableState selectedState = (MutableState) selectedValue;
            Object updateValue = composer.rememberedValue();
            if (updateValue == empty) {
                updateValue = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(updateValue);
            }
            MutableState updateState = (MutableState) updateValue;
            Object counterValue = composer.rememberedValue();
            if (counterValue == empty) {
                // Counter that drives reloading: MainContent and ConfirmContent both receive it,
                // and changing its value changes the key of the launched effect below.
                counterValue = SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(counterValue);
            }
            MutableState reloadCounter = (MutableState) counterValue;
            // Read on every pass so that the effect key follows the counter; for example 0 on
            // first show, then 1 after one increment, which relaunches the load.
            Integer reloadKey = ((Number) reloadCounter.getValue()).intValue();
            boolean appChanged = composer.changedInstance(app);
            Object loadValue = composer.rememberedValue();
            Object loadEffect;
            // The effect object is reused unless the App instance changed or the slot is still
            // empty, so a new App yields a fresh LoadPlacesEffect capturing the new app.
            if (!appChanged && loadValue != empty) {
                loadEffect = loadValue;
            } else {
                loadEffect = new LoadPlacesEffect(app, placesState, pendingState, selectedState, null);
                composer.updateRememberedValue(loadEffect);
            }
            // Keyed on reloadKey, so the load reruns whenever the reload counter changes, not just
            // on first composition.
            EffectsKt.LaunchedEffect(reloadKey, (Function2) loadEffect, composer, 0);
            // The top bar click content wraps onBack, and the body content receives every
            // held state so it can read selection and places, set a pending update, and bump the
            // reload counter.
            ScreenWidgets.scaffold(null, ComposeLambdas.composableLambda(944023916, new ClickContent(onBack, (byte) 6), composer), null, null, null, 0, 0L, 0L, null,
                    ComposeLambdas.composableLambda(-769845577, new MainContent(coroutineScope, state, rt, selectedState, pendingState, reloadCounter, updateState, placesState, context, app), composer), composer,
                    805306416, 0, 509);
            // The dialog exists only while updateState holds a PhotoUpdate; clearing it back to
            // null removes the dialog on the next pass.
            PhotoUpdate rewindEdit = (PhotoUpdate) updateState.getValue();
            if (rewindEdit == null) {
                // The two branches use replace-group keys that differ by one, so switching between
                // dialog and no dialog replaces the group instead of reusing its slots.
                composer.startReplaceGroup(-1260542067);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1260542066);
                Object dismissValue = composer.rememberedValue();
                if (dismissValue == empty) {
                    // Created once and kept for the screen's life, since it only touches
                    // updateState, which itself never changes identity.
                    dismissValue = new StateAction(updateState, (byte) 28);
                    composer.updateRememberedValue(dismissValue);
                }
                Dialogs.alert((Function0) dismissValue, ComposeLambdas.composableLambda(-1159018757, new ConfirmContent(coroutineScope, state, updateState, selectedState, reloadCounter, rewindEdit, app), composer), null,
                        ComposeLambdas.composableLambda(440130301, new DismissContent(updateState, (byte) 10), composer), null,
                        ComposableLambdas.dialogText, ComposeLambdas.composableLambda(2039279359, new MessageContent(rewindEdit, (byte) 11), composer), 0L, 0L, 0L, 0L, null, composer, 1772598, 0, 16276);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing in the body read observable state, and then no
        // restart block is needed.
        ScopeUpdateScope r = composer.endRestartGroup();
        if (r != null) {
            // Captures the same arguments and the original i, so a restart recomposes this
            // function exactly as the caller last invoked it.
            r.updateScope(new PairLambda(state, onBack, i, (byte) 0));
        }
    }

    /**
     * Groups items that have a local file by their place id and shows one list entry per place,
     * each group carrying its place name and member items, sorted by SortKeys variant 16.
     */
    public static final void showGroupedByLocation(PhotosScreenState state, Function0 onBack, Function2 viewModel, Composer composer, int i) {
        state.getClass();
        onBack.getClass();
        viewModel.getClass();
        composer.startRestartGroup(-2141283983);
        // Three parameter fields: 2|16|128 = 146 when all are unchanged, which mask 0x93 compares
        // against in the execute test below.
        int dirty = i | (composer.changedInstance(state) ? 4 : 2) | (composer.changedInstance(onBack) ? 32 : 16) | (composer.changedInstance(viewModel) ? 256 : 128);
        int index = 0;
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            App app = AppContexts.getApp((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
            // Collects the items flow as state, so a new list emitted by state.items triggers
            // recomposition and is seen by composer.changed below.
            State s = SnapshotStateKt.collectAsState(state.items, null, composer, 0, 1);
            boolean itemsChanged = composer.changed((List) s.getValue());
            Object groups = composer.rememberedValue();
            // The grouping is cached and recomputed only when the collected list reports a change
            // or on first pass, so ordinary recomposition does not regroup every item.
            if (itemsChanged || groups == Composer.Companion.getEmpty()) {
                Iterable items = (List) s.getValue();
                items.getClass();
                ArrayList withLocal = new ArrayList<>();
                // Items without a local file have no place data and are dropped before grouping.
                for (Object element : items) {
                    if (((MediaItem) element).local != null) {
                        withLocal.add(element);
                    }
                }
                // A LinkedHashMap keeps places in the order their first item appears, which is the
                // order handed to the sort. For example, items at places 7, 3, 7 give buckets
                // 7:[a,c] and 3:[b].
                LinkedHashMap byPlace = new LinkedHashMap<>();
                int size = withLocal.size();
                while (index < size) {
                    Object element = withLocal.get(index);
                    index++;
                    LocalMedia localFile = ((MediaItem) element).local;
                    // localFile cannot be null here because the filter above kept only items that
                    // have one.
                    localFile.getClass();
                    Long placeId = localFile.bucketId;
                    Object bucket = byPlace.get(placeId);
                    if (bucket == null) {
                        bucket = new ArrayList<>();
                        byPlace.put(placeId, bucket);
                    }
                    ((List) bucket).add(element);
                }
                int groupCount = byPlace.size();
                ArrayList placeGroups = new ArrayList<>(groupCount);
                for (Map.Entry entry : (Set<Map.Entry>) byPlace.entrySet()) {
                    long longValue = ((Number) entry.getKey()).longValue();
                    List members = (List) entry.getValue();
                    Long key = longValue;
                    // The place name is taken from the first member only; every member shares the
                    // same placeId, so their names are assumed equal.
                    LocalMedia first = ((MediaItem) CollectionsKt.first(members)).local;
                    first.getClass();
                    String placeName = first.bucketName;
                    placeGroups.add(new PlaceGroup(key, placeName, members));
                }
                // The sorted list replaces the map output in the slot, so later passes hand this
                // same list instance to LocationListContent until items change.
                groups = CollectionsKt.sortedWith(placeGroups, new SortKeys((byte) 16));
                composer.updateRememberedValue(groups);
            }
            List list = (List) groups;
            // The content receives the sorted groups, the App, and viewModel, which is the
            // per-place action.
            ScreenWidgets.scaffold(null, ComposeLambdas.composableLambda(-935111883, new ClickContent(onBack, (byte) 2), composer), null, null, null, 0, 0L, 0L, null,
                    ComposeLambdas.composableLambda(1755653056, new LocationListContent(list, app, viewModel), composer), composer, 805306416, 0, 509);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope r = composer.endRestartGroup();
        if (r != null) {
            r.updateScope(new ScopedLambda(state, onBack, viewModel, i, (byte) 9));
        }
    }

    /**
     * Menu for a set of items: a select-all or deselect-all entry, an entry for onSelectAll, a
     * handler entry, an extra entry when some item is remote-only, and a final entry for
     * onShare.
     */
    public static final void showMediaSections(PhotosScreenState state, List items, PhotoActionHandler rt, Function0 onSelectAll, Function0 onShare, Composer composer, int i) {
        state.getClass();
        items.getClass();
        rt.getClass();
        onSelectAll.getClass();
        onShare.getClass();
        composer.startRestartGroup(963650570);
        // Five parameter fields, each three bits wide; all unchanged gives 2|16|128|1024|8192 =
        // 9362, matched by mask 0x2493 in the test below.
        int dirty = i | (composer.changedInstance(state) ? 4 : 2) | (composer.changed(items) ? 32 : 16) | (composer.changedInstance(rt) ? 256 : 128)
                | (composer.changedInstance(onSelectAll) ? 2048 : 1024) | (composer.changedInstance(onShare) ? 16384 : 8192);
        if (composer.shouldExecute((dirty & 0x2493) != 9362, dirty & 1)) {
            State selected = SnapshotStateKt.collectAsState(state.viewOptions, null, composer, 0, 1);
            boolean allSelected;
            // Labeled blocks compute allSelected: an empty list falls through to false, any item
            // not found in the selection breaks to false, and only a full loop reaches true.
            check: {
                notAll: {
                    if (!items.isEmpty()) {
                        if (!items.isEmpty()) {
                            for (MediaItem item : (List<MediaItem>) items) {
                                StateLookupFilter live = (StateLookupFilter) selected.getValue();
                                item.getClass();
                                live.getClass();
                                RemoteMedia media = item.remote;
                                if (media != null) {
                                    // Items with remote media are tested by their remote id alone,
                                    // even if they also have a local file.
                                    long remoteId = media.id;
                                    if (live.favorites.contains(remoteId)) {
                                        continue;
                                    }
                                    break notAll;
                                }
                                // Local-only items are looked up in the id set stored under key
                                // -1; a missing set becomes the empty set, which makes the item
                                // count as unselected.
                                Set set = (Set) live.tags.get(-1L);
                                if (set == null) {
                                    set = SetsKt.emptySet();
                                }
                                Iterable iterable = (Iterable) set;
                                LocalMedia localFile = item.local;
                                // An item with no local file and no remote media passes a null id
                                // to contains, so it is selected only if that set holds null.
                                if (CollectionsKt.contains(iterable, localFile != null ? Long.valueOf(localFile.id) : null)) {
                                    continue;
                                }
                                break notAll;
                            }
                        }
                        allSelected = true;
                        break check;
                    }
                }
                allSelected = false;
            }
            // True when the caller already marked state as changed (bits equal 4) or the instance
            // differs from the last pass.
            boolean stateChanged = (dirty & 0xe) == 4 || composer.changedInstance(state);
            int itemsBits = dirty & 0x70;
            // Uses | rather than ||, so changedFlag(allSelected) is evaluated on every pass even
            // when an earlier term is already true.
            boolean invalid = stateChanged | itemsBits == 32 | composer.changed(allSelected);
            Object value = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (invalid || value == empty) {
                // Rebuilt when state, items, or allSelected changes, so the action toggles in the
                // right direction. If every item is selected, allSelected is true and the action
                // captures true.
                value = new SelectAllAction(state, items, allSelected, (byte) 2);
                composer.updateRememberedValue(value);
            }
            ListWidgets.menuItem((Function0) value, ComposeLambdas.composableLambda(-1970271060, new SelectAllLabel((byte) 0, allSelected), composer), composer, 1572864);
            // dirty >> 9 & 0xe moves onSelectAll's field (bits 10–12) down to the callee's first
            // field, so 2048 becomes 4 and 1024 becomes 2.
            ListWidgets.menuItem(onSelectAll, ComposableLambdas.primaryItemText, composer, dirty >> 9 & 0xe | 0x180000);
            int handlerBits = dirty & 0x380;
            // 256 means rt was marked changed; either that, a fresh instance check, or items bits
            // equal to 32 forces a new MediaAction.
            int handlerChanged = (handlerBits != 256 && !composer.changedInstance(rt) ? 0 : 1) | (itemsBits != 32 ? 0 : 1);
            Object value2 = composer.rememberedValue();
            if (handlerChanged != 0 || value2 == empty) {
                value2 = new MediaAction(rt, items, (byte) 0);
                composer.updateRememberedValue(value2);
            }
            ListWidgets.menuItem((Function0) value2, ComposableLambdas.handlerItemText, composer, 1572864);
            // extra entry only when some item exists remotely but not locally
            hasRemoteOnly: {
                noRemoteOnly: {
                    // The do-while advances past items that have a local file or lack remote
                    // media, and stops at the first remote-only item. Running out of items breaks
                    // to the empty group instead.
                    if (!items.isEmpty()) {
                        Iterator iterator = items.iterator();
                        MediaItem item;
                        do {
                            if (!iterator.hasNext()) {
                                break noRemoteOnly;
                            }
                            item = (MediaItem) iterator.next();
                        } while (item.local != null || item.remote == null);
                        // Distinct replace-group keys for the present and absent cases keep the
                        // extra entry's remembered slot from being confused with the empty branch.
                        composer.startReplaceGroup(553527897);
                        // Same invalidation rule as the handler entry, but this MediaAction uses
                        // variant 1 and holds its own slot, so the two actions never share a
                        // cached instance.
                        int remoteChanged = (handlerBits != 256 && !composer.changedInstance(rt) ? 0 : 1) | (itemsBits != 32 ? 0 : 1);
                        Object value3 = composer.rememberedValue();
                        if (remoteChanged != 0 || value3 == empty) {
                            value3 = new MediaAction(rt, items, (byte) 1);
                            composer.updateRememberedValue(value3);
                        }
                        ListWidgets.menuItem((Function0) value3, ComposableLambdas.remoteItemText, composer, 1572864);
                        composer.endReplaceGroup();
                        break hasRemoteOnly;
                    }
                }
                composer.startReplaceGroup(553649944);
                composer.endReplaceGroup();
            }
            // dirty >> 12 & 0xe moves onShare's field (bits 13–15) into the callee's first
            // field, so 16384 becomes 4.
            ListWidgets.menuItem(onShare, ComposableLambdas.secondaryItemText, composer, dirty >> 12 & 0xe | 0x180000);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope r = composer.endRestartGroup();
        if (r != null) {
            r.updateScope(new RestartLambda(state, items, rt, onSelectAll, onShare, i, (byte) 2));
        }
    }

    /**
     * Search screen: builds result sections from mediaTypes, the items, and the selection, keeps
     * an id-set selection mode with back handling, and shows export or share dialogs while their
     * file lists are non-null.
     */
    public static final void showSearchResults(PhotosScreenState state, MediaFilter mediaTypes, String queryRaw, Function0 onBack, Function1 navOpenMedia, Composer composer, int i) {
        state.getClass();
        onBack.getClass();
        navOpenMedia.getClass();
        composer.startRestartGroup(-1318427534);
        // mediaTypes and queryRaw are compared with changed, which is equality, while the actions
        // and state are compared with changedInstance, which is identity.
        int dirty = i | (composer.changedInstance(state) ? 4 : 2) | (composer.changed(mediaTypes) ? 32 : 16) | (composer.changed(queryRaw) ? 256 : 128)
                | (composer.changedInstance(onBack) ? 2048 : 1024) | (composer.changedInstance(navOpenMedia) ? 16384 : 8192);
        if (composer.shouldExecute((dirty & 0x2493) != 9362, dirty & 1)) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            State svGroups = SnapshotStateKt.collectAsState(state.items, null, composer, 0, 1);
            State selected = SnapshotStateKt.collectAsState(state.viewOptions, null, composer, 0, 1);
            State searchText = SnapshotStateKt.collectAsState(state.message, null, composer, 0, 1);
            List value = (List) svGroups.getValue();
            StateLookupFilter selection = (StateLookupFilter) selected.getValue();
            // Sections are rebuilt when the caller marks mediaTypes changed (bits equal 32) or
            // when the collected items or selection differ from the last pass.
            boolean invalid = (dirty & 0x70) == 32 | composer.changed(value) | composer.changed(selection);
            Object itemsValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (invalid || itemsValue == empty) {
                // The flows are read again instead of reusing value and selection, but these are
                // the same state reads within one pass.
                itemsValue = MediaHelper.KIND_16.filterItems(mediaTypes, (List) svGroups.getValue(), (StateLookupFilter) selected.getValue());
                composer.updateRememberedValue(itemsValue);
            }
            List svLocalItems = (List) itemsValue;
            int stateBits = dirty & 0xe;
            // stateBits holds state's change field, forwarded with bit 8 set, as on the main
            // screen.
            PhotoActionHandler rt = LayoutHelpers.rememberActionHandler(state, context, composer, 8 | stateBits);
            Object hostValue = composer.rememberedValue();
            if (hostValue == empty) {
                // Created once and shared by the query effect and the scroll content, so both work
                // on the same cache instance.
                hostValue = new MutexGuardedCache();
                composer.updateRememberedValue(hostValue);
            }
            MutexGuardedCache messageHost = (MutexGuardedCache) hostValue;
            Object modeValue = composer.rememberedValue();
            if (modeValue == empty) {
                // Selection mode is a set of item ids and starts empty; a non-empty set means
                // selection mode is on.
                modeValue = SnapshotStateKt.mutableStateOf(SetsKt.emptySet(), SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(modeValue);
            }
            MutableState actionMode = (MutableState) modeValue;
            Object exportValue = composer.rememberedValue();
            if (exportValue == empty) {
                exportValue = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(exportValue);
            }
            MutableState exportFiles = (MutableState) exportValue;
            Object shareValue = composer.rememberedValue();
            if (shareValue == empty) {
                shareValue = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(shareValue);
            }
            MutableState shareFiles = (MutableState) shareValue;
            String query = (String) searchText.getValue();
            // The effect is recreated when the searchText state object or the state instance
            // changes. Its launch key is the query string itself, so each new query text restarts
            // the effect.
            boolean queryChanged = composer.changed(searchText) | (stateBits == 4 || composer.changedInstance(state));
            Object effectValue = composer.rememberedValue();
            Object queryEffect;
            if (!queryChanged && effectValue != empty) {
                queryEffect = effectValue;
            } else {
                queryEffect = new QueryEffect(searchText, messageHost, state, null, (byte) 2);
                composer.updateRememberedValue(queryEffect);
            }
            EffectsKt.LaunchedEffect(query, (Function2) queryEffect, composer, 0);
            // Selection mode is derived from set emptiness, not stored separately, so clearing the
            // set is what ends the mode.
            boolean selecting = !((Collection) (Set) actionMode.getValue()).isEmpty();
            Object clearValue = composer.rememberedValue();
            if (clearValue == empty) {
                clearValue = new StateAction(actionMode, (byte) 21);
                composer.updateRememberedValue(clearValue);
            }
            // Back is intercepted only while selecting, and then the remembered action clears the
            // id set, which leaves selection mode instead of leaving the screen.
            BackHandlerKt.BackHandler(selecting, (Function0) clearValue, composer, 48, 0);
            // Rebuilt on every pass by filtering sections against the id set. For example, a set
            // {5, 9} over section items with ids 5, 6, 9 yields [item5, item9] in section order.
            ArrayList selectedItems = new ArrayList<>();
            Iterator iterator = svLocalItems.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                MediaItem item = (MediaItem) element;
                if (((Set) actionMode.getValue()).contains(item.id)) {
                    selectedItems.add(element);
                }
            }
            // The top bar gets the selection, the selected items, and the export and share states,
            // so it can fill those states and open the dialogs below.
            ScreenWidgets.scaffold(null, ComposeLambdas.composableLambda(-1224268498, new SearchTopBar(actionMode, state, selectedItems, rt, shareFiles, exportFiles, queryRaw, svLocalItems, onBack), composer), null,
                    ComposeLambdas.composableLambda(-813658132, new ScrollContent(messageHost, (byte) 2), composer), null, 0, 0L, 0L, null,
                    ComposeLambdas.composableLambda(142144387, new SearchContent(svLocalItems, mediaTypes, navOpenMedia, state, actionMode), composer), composer, 805309488, 0, 501);
            // The export dialog lives only while exportFiles holds a list; dismissing sets it back
            // through StateAction variant 22.
            List exportList = (List) exportFiles.getValue();
            if (exportList == null) {
                composer.startReplaceGroup(204474761);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(204474762);
                Object dismissValue = composer.rememberedValue();
                if (dismissValue == empty) {
                    dismissValue = new StateAction(exportFiles, (byte) 22);
                    composer.updateRememberedValue(dismissValue);
                }
                Function0 dismissAction = (Function0) dismissValue;
                // Identity checks: a new handler or a new export list yields a new ExportAction
                // capturing them, plus the states it clears.
                boolean exportChanged = composer.changedInstance(rt) | composer.changedInstance(exportList);
                Object confirmValue = composer.rememberedValue();
                if (exportChanged || confirmValue == empty) {
                    confirmValue = new ExportAction(rt, exportList, exportFiles, actionMode, (byte) 0);
                    composer.updateRememberedValue(confirmValue);
                }
                MediaViews.showExportDialog(exportList, dismissAction, (Function0) confirmValue, composer, 48);
                composer.endReplaceGroup();
            }
            // Both share branches open a replace group and fall through to the single composer.end
            // below, so exactly one group is closed whichever branch ran.
            List shareList = (List) shareFiles.getValue();
            if (shareList == null) {
                composer.startReplaceGroup(204685065);
            } else {
                composer.startReplaceGroup(204685066);
                Object dismissValue = composer.rememberedValue();
                if (dismissValue == empty) {
                    dismissValue = new StateAction(shareFiles, (byte) 23);
                    composer.updateRememberedValue(dismissValue);
                }
                Function0 dismissAction = (Function0) dismissValue;
                Object doneValue = composer.rememberedValue();
                if (doneValue == empty) {
                    // The done action touches actionMode, so finishing a share can reset the
                    // selection set.
                    doneValue = new StateAction(actionMode, (byte) 24);
                    composer.updateRememberedValue(doneValue);
                }
                UiExtras.showShareDialog(state, shareList, dismissAction, (Function0) doneValue, composer, 0xd88 | stateBits);
            }
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope r = composer.endRestartGroup();
        if (r != null) {
            r.updateScope(new RestartLambda(state, mediaTypes, queryRaw, onBack, navOpenMedia, i, (byte) 0));
        }
    }

    /**
     * Sections screen: loads once, derives people, album, and place sections with SectionBuilder,
     * groups remote items by group key, counts local items, and hands all of it to the content
     * lambda.
     */
    public static final void showGroupedSections(PhotosScreenState state, Function2 action, Function0 onBrowse, Function0 onSearch, Function2 helpFeedback, Composer composer, int i) {
        MediaHelper builder = MediaHelper.KIND_16;
        state.getClass();
        action.getClass();
        onBrowse.getClass();
        onSearch.getClass();
        composer.startRestartGroup(845123402);
        int dirty;
        // A field is computed here only when the caller passed none for it (those bits are 0). For
        // state, bit 8 of i chooses an instance check over an equality check.
        if ((i & 6) == 0) {
            dirty = (((i & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i & 0x30) == 0) {
            dirty |= composer.changedInstance(action) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            dirty |= composer.changedInstance(onBrowse) ? 256 : 128;
        }
        if ((i & 0xc00) == 0) {
            dirty |= composer.changedInstance(onSearch) ? 2048 : 1024;
        }
        if ((i & 0x6000) == 0) {
            dirty |= composer.changedInstance(helpFeedback) ? 16384 : 8192;
        }
        if (composer.shouldExecute((dirty & 0x2493) != 9362, dirty & 1)) {
            App app = AppContexts.getApp((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
            State svGroups = SnapshotStateKt.collectAsState(state.items, null, composer, 0, 1);
            State selected = SnapshotStateKt.collectAsState(state.viewOptions, null, composer, 0, 1);
            // No inputs, so the saveable dialog state is never reset by input changes and is
            // restored from saved state when available.
            Object[] values = new Object[0];
            Object factoryValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (factoryValue == empty) {
                factoryValue = new StateFactory((byte) 24);
                composer.updateRememberedValue(factoryValue);
            }
            MutableState dialog = (MutableState) SaveableStates.rememberSaveable(values, (Function0) factoryValue, composer, 48);
            // 1 when the caller marked state changed (4), or when bit 8 is set and the state
            // instance differs; either way a new LoadEffect captures the new state.
            int stateChanged = (dirty & 0xe) != 4 && ((dirty & 8) == 0 || !composer.changedInstance(state)) ? 0 : 1;
            Object loadValue = composer.rememberedValue();
            if (stateChanged != 0 || loadValue == empty) {
                loadValue = new LoadEffect(state, null, (byte) 2);
                composer.updateRememberedValue(loadValue);
            }
            // Keyed on a constant, so the key never causes a restart; the load runs as the effect
            // starts.
            EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) loadValue, composer, 0);
            List value = (List) svGroups.getValue();
            StateLookupFilter selection = (StateLookupFilter) selected.getValue();
            // People sections depend on both items and selection, so a selection change alone also
            // rebuilds them.
            boolean peopleChanged = composer.changed(value) | composer.changed(selection);
            Object peopleValue = composer.rememberedValue();
            if (peopleChanged || peopleValue == empty) {
                List currentItems = (List) svGroups.getValue();
                StateLookupFilter currentSelection = (StateLookupFilter) selected.getValue();
                peopleValue = builder.filterItems(FavoriteFilter.INSTANCE, currentItems, currentSelection);
                composer.updateRememberedValue(peopleValue);
            }
            List peopleItems = (List) peopleValue;
            // Albums invalidate only on an items change, though the build still reads the current
            // selection.
            boolean albumsChanged = composer.changed((List) svGroups.getValue());
            Object albumValue = composer.rememberedValue();
            if (albumsChanged || albumValue == empty) {
                List currentItems = (List) svGroups.getValue();
                StateLookupFilter currentSelection = (StateLookupFilter) selected.getValue();
                albumValue = builder.filterItems(VideoFilter.INSTANCE, currentItems, currentSelection);
                composer.updateRememberedValue(albumValue);
            }
            List albumItems = (List) albumValue;
            List value2 = (List) svGroups.getValue();
            StateLookupFilter selection2 = (StateLookupFilter) selected.getValue();
            boolean placesChanged = composer.changed(value2) | composer.changed(selection2);
            Object placeValue = composer.rememberedValue();
            if (placesChanged || placeValue == empty) {
                List currentItems = (List) svGroups.getValue();
                StateLookupFilter currentSelection = (StateLookupFilter) selected.getValue();
                placeValue = builder.filterItems(NotTagFilter.INSTANCE, currentItems, currentSelection);
                composer.updateRememberedValue(placeValue);
            }
            List placeItems = (List) placeValue;
            boolean groupsChanged = composer.changed((List) svGroups.getValue());
            Object groupedValue = composer.rememberedValue();
            // Only items whose remote media has a non-null groupKey are grouped; the rest are
            // dropped first.
            if (groupsChanged || groupedValue == empty) {
                Iterable items = (List) svGroups.getValue();
                items.getClass();
                ArrayList withGroupKey = new ArrayList<>();
                for (Object element : items) {
                    RemoteMedia media = ((MediaItem) element).remote;
                    if ((media != null ? media.place : null) != null) {
                        withGroupKey.add(element);
                    }
                }
                // Insertion order of keys follows first appearance, giving the pre-sort order. For
                // example, keys A, B, A give A:[x,z], B:[y].
                LinkedHashMap byKey = new LinkedHashMap<>();
                int size = withGroupKey.size();
                int index = 0;
                while (index < size) {
                    Object element = withGroupKey.get(index);
                    index++;
                    RemoteMedia media = ((MediaItem) element).remote;
                    media.getClass();
                    String key = media.place;
                    key.getClass();
                    Object bucket = byKey.get(key);
                    if (bucket == null) {
                        ArrayList created = new ArrayList<>();
                        byKey.put(key, created);
                        bucket = created;
                    }
                    ((List) bucket).add(element);
                }
                int groupCount = byKey.size();
                // Zero groups leave the shared empty list, one group becomes a single-element
                // list, and more groups are copied into a list sized to the map.
                List entries = CollectionsKt.emptyList();
                if (groupCount != 0) {
                    Iterator iterator = byKey.entrySet().iterator();
                    if (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        if (!iterator.hasNext()) {
                            entries = CollectionsKt.listOf(new Pair(entry.getKey(), entry.getValue()));
                        } else {
                            ArrayList pairs = new ArrayList<>(byKey.size());
                            pairs.add(new Pair(entry.getKey(), entry.getValue()));
                            do {
                                Map.Entry next = (Map.Entry) iterator.next();
                                pairs.add(new Pair(next.getKey(), next.getValue()));
                            } while (iterator.hasNext());
                            entries = pairs;
                        }
                    }
                }
                // SortKeys variant 17 is wrapped by EntryComparator, so entries are ordered by
                // that key applied within each Pair pair.
                SortKeys keys = new SortKeys((byte) 17);
                groupedValue = CollectionsKt.sortedWith(entries, new EntryComparator(keys, (byte) 0));
                composer.updateRememberedValue(groupedValue);
            }
            List groupedItems = (List) groupedValue;
            boolean countChanged = composer.changed((List) svGroups.getValue());
            Object countValue = composer.rememberedValue();
            if (countChanged || countValue == empty) {
                List currentItems = (List) svGroups.getValue();
                int counted;
                // An empty list short-circuits to 0 without creating an iterator.
                if (currentItems != null && currentItems.isEmpty()) {
                    counted = 0;
                } else {
                    Iterator iterator = currentItems.iterator();
                    counted = 0;
                    while (iterator.hasNext()) {
                        // Counts only items with a local file; the count turns negative only after
                        // passing Integer.MAX_VALUE, which hands off to throwCountOverflow.
                        if (((MediaItem) iterator.next()).local != null && ++counted < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                countValue = counted;
                composer.updateRememberedValue(countValue);
            }
            // The count is held boxed in the slot and unboxed here; it is recomputed only when the
            // items list changes.
            int localCount = ((Number) countValue).intValue();
            // dirty >> 6 & 0x380 moves helpFeedback's field (bits 13–15) into the scaffold's third
            // field, so 16384 becomes 256 and 8192 becomes 128.
            ScreenWidgets.scaffold(null, ComposableLambdas.sectionsTopBar, helpFeedback, null, null, 0, 0L, 0L, null,
                    ComposeLambdas.composableLambda(-49292135, new SectionsContent(localCount, onBrowse, onSearch, action, dialog, peopleItems, albumItems, placeItems, groupedItems, app), composer), composer,
                    dirty >> 6 & 0x380 | 0x30000030, 0, 505);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope r = composer.endRestartGroup();
        if (r != null) {
            r.updateScope(new SectionLambda(state, action, onBrowse, onSearch, helpFeedback, i));
        }
    }

    /**
     * Place tile: a clickable column with a rounded square box showing a 384-sized thumbnail, or a
     * place icon when mediaItem is null, followed by the label in the title style and the path in
     * the caption style.
     */
    public static final void showPlaceItem(App app, MediaItem mediaItem, String label, String path, Function0 onClick, Composer composer, int i) {
        composer.startRestartGroup(-509663394);
        int dirty = i | (composer.changedInstance(app) ? 4 : 2) | (composer.changedInstance(mediaItem) ? 32 : 16) | (composer.changed(label) ? 256 : 128) | (composer.changed(path) ? 2048 : 1024)
                | (composer.changedInstance(onClick) ? 16384 : 8192);
        // All five parameters fold into dirty, and unchanged is again 9362, so any change lets the
        // body run.
        if (composer.shouldExecute((dirty & 0x2493) != 9362, dirty & 1)) {
            Modifier modifier = Modifier.Companion;
            // The clickable wraps the empty modifier with onClick as the click action, so the
            // whole column, not only the box, responds to taps.
            Modifier m = PaintUtils.clickable(modifier, false, null, onClick, 15);
            // Column items stack from the top and align at the start edge.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, m);
            ComposeUiNode.Companion.getClass();
            // Layout nodes are emitted by hand: start a node, create one on first insertion or
            // reuse the existing one, then set the measure policy, locals, key hash, and modifier,
            // in that order.
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            // composer.getInserting() is true only while new content is being added, so recomposition
            // updates the existing node rather than creating another.
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            NodeUpdater.set(setPolicy, composer, columnPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            NodeUpdater.set(setLocals, composer, locals);
            Integer keyHash = hashCode;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            NodeUpdater.set(setKeyHash, composer, keyHash);
            NodeUpdater.syncKeyHash(composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            NodeUpdater.set(setModifier, composer, columnModifier);
            // The tile base is clipped to a 12-unit corner radius before the background is drawn,
            // so the tile color fills only the rounded shape.
            Modifier tile = ClipKt.clip(ModifierFactory.SQUARE_TILE, ShapeFactory.rounded(12.0F));
            CompositionLocal colorsKey = LocalColorScheme.LOCAL;
            Modifier tileModifier = ComposeHelpers.background(tile, ((AppColorScheme) composer.consume(colorsKey)).surfaceVariant, RectangleShapeKt.getRectangleShape());
            // The box centers its single child, the thumbnail or the icon.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int boxHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, tileModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setPolicy, composer, boxPolicy);
            NodeUpdater.set(setLocals, composer, boxLocals);
            NodeUpdater.setKeyHash(boxHash, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, boxModifier);
            // A non-null item shows its thumbnail scaled to cover the box; a null item, such as a
            // place with no cover photo, shows the vector icon.
            if (mediaItem != null) {
                composer.startReplaceGroup(-461814634);
                ScreenWidgets.image(MediaViews.rememberThumbnail(app, mediaItem, 384), null, ModifierFactory.FILL_MAX_SIZE, ContentScale.Companion.getCrop(), composer, 1573296, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1816008371);
                ImageVector icon = IconViews.place;
                // the place icon is built once and cached
                if (icon == null) {
                    // Defines a 24 by 24 icon whose path uses three closed subpaths filled with
                    // solid black.
                    ImageVectorBuilder iconBuilder = new ImageVectorBuilder("Outlined.Place", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int fillType = DefaultStyle.NON_ZERO;
                    SolidColor fill = ComposeHelpers.solidColor(DefaultStyle.BLACK);
                    PathBuilder pathBuilder = new PathBuilder();
                    pathBuilder.moveTo(12.0F, 12.0F);
                    pathBuilder.curveToRelative(-1.1F, 0.0F, -2.0F, -0.9F, -2.0F, -2.0F);
                    pathBuilder.reflectiveCurveToRelative(0.9F, -2.0F, 2.0F, -2.0F);
                    pathBuilder.reflectiveCurveToRelative(2.0F, 0.9F, 2.0F, 2.0F);
                    pathBuilder.reflectiveCurveToRelative(-0.9F, 2.0F, -2.0F, 2.0F);
                    pathBuilder.close();
                    pathBuilder.moveTo(18.0F, 10.2F);
                    pathBuilder.curveTo(18.0F, 6.57F, 15.35F, 4.0F, 12.0F, 4.0F);
                    pathBuilder.reflectiveCurveToRelative(-6.0F, 2.57F, -6.0F, 6.2F);
                    pathBuilder.curveToRelative(0.0F, 2.34F, 1.95F, 5.44F, 6.0F, 9.14F);
                    pathBuilder.curveToRelative(4.05F, -3.7F, 6.0F, -6.8F, 6.0F, -9.14F);
                    pathBuilder.close();
                    pathBuilder.moveTo(12.0F, 2.0F);
                    pathBuilder.curveToRelative(4.2F, 0.0F, 8.0F, 3.22F, 8.0F, 8.2F);
                    pathBuilder.curveToRelative(0.0F, 3.32F, -2.67F, 7.25F, -8.0F, 11.8F);
                    pathBuilder.curveToRelative(-5.33F, -4.55F, -8.0F, -8.48F, -8.0F, -11.8F);
                    pathBuilder.curveTo(4.0F, 5.22F, 7.8F, 2.0F, 12.0F, 2.0F);
                    pathBuilder.close();
                    ImageVectorBuilder.addPath(iconBuilder, new ArrayList(pathBuilder.getNodes()), fill);
                    icon = iconBuilder.build();
                    // Storing into a static field means the icon is shared by every tile and
                    // survives across screens.
                    IconViews.place = icon;
                }
                // The icon is drawn with the scheme's secondary content color, so it follows the
                // theme.
                IconViews.icon(icon, null, null, ((AppColorScheme) composer.consume(colorsKey)).onSurfaceVariant, composer, 48, 4);
                composer.endReplaceGroup();
            }
            // end(true) closes the box node, so the following texts become children of the column,
            // not of the box.
            composer.endNode();
            CompositionLocal typographyKey = LocalAppTypography.LOCAL;
            TextStyle leadingText = ((AppTypography) composer.consume(typographyKey)).titleMedium;
            // dirty >> 6 & 0xe moves label's field (bits 7–9) into the text's first field, so 256
            // becomes 4. The label gets 6 units of top padding from the box.
            MessageDisplay.text(label, LayoutModifiers.paddingEdges(modifier, 0.0F, 6.0F, 0.0F, 0.0F, 13), 0L, 0L, 0L, 0L, 2, false, 1, 0, leadingText, composer, dirty >> 6 & 0xe | 0x30,
                    24960, 110588);
            TextStyle trailingText = ((AppTypography) composer.consume(typographyKey)).bodySmall;
            // dirty >> 9 & 0xe forwards path's field the same way; the text is colored with the
            // scheme's secondary content color.
            MessageDisplay.text(path, null, ((AppColorScheme) composer.consume(colorsKey)).onSurfaceVariant, 0L, 0L, 0L, 0, false, 0, 0, trailingText, composer, dirty >> 9 & 0xe, 0, 131066);
            // This second end(true) closes the column node opened at the start of the body.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope r = composer.endRestartGroup();
        if (r != null) {
            r.updateScope(new RestartLambda(app, mediaItem, label, path, onClick, i));
        }
    }

    /**
     * List row with a label, a vector icon, and an optional path line, made clickable through
     * onClick.
     */
    public static final void showIconItem(ImageVector imageVector, String label, String path, Function0 onClick, Composer composer, int i) {
        composer.startRestartGroup(1942673601);
        int iconDirty = (composer.changed(imageVector) ? 4 : 2) | i;
        // Path's field (bits 7–9) is computed only when the caller passed none. onClick's
        // field is always computed, giving 2048 when the instance changed and 1024 otherwise.
        int dirty = ((i & 0x180) == 0 ? iconDirty | (composer.changed(path) ? 256 : 128) : iconDirty) | (composer.changedInstance(onClick) ? 2048 : 1024);
        // Mask 0x493 covers bit 0 and the low bits of four fields; 1170 equals 2|16|128|1024, all
        // unchanged.
        if (composer.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            Function2 thirdCol;
            // A null path yields no third content, so the row shows no path line; the distinct
            // replace-group keys keep the two cases apart.
            if (path == null) {
                composer.startReplaceGroup(-494763400);
                composer.endReplaceGroup();
                thirdCol = null;
            } else {
                composer.startReplaceGroup(-494763399);
                thirdCol = ComposeLambdas.composableLambda(576974494, new TextContent(path, (byte) 3), composer);
                composer.endReplaceGroup();
            }
            // The clickable wraps the empty modifier with onClick as the click action, making
            // the whole row tappable.
            Modifier m = PaintUtils.clickable(Modifier.Companion, false, null, onClick, 15);
            // Label and icon are wrapped in remembered content lambdas with fixed keys, so their
            // lambda instances are kept across passes.
            ListWidgets.listItem(ComposeLambdas.composableLambda(-384298849, new TextContent(label, (byte) 4), composer), m, null, null, ComposeLambdas.composableLambda(-1797492061, new IconContent(imageVector, (byte) 1), composer),
                    thirdCol, composer, 24582, 460);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope r = composer.endRestartGroup();
        if (r != null) {
            r.updateScope(new IconLambda(imageVector, label, path, onClick, i));
        }
    }
}
