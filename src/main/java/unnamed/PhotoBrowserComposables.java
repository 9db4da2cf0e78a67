/*
 * Builds the photo app's screens as composable functions that all follow one pattern. Each takes
 * an ActionScope and an int of change bits from the caller, opens a restart group, and folds each
 * parameter's change state into a dirty mask. It then either runs its body or skips to the group
 * end. Bodies keep derived data (place groups, search sections, counts, the all-selected flag) and
 * action objects in the scope's remembered slots, and rebuild them only when an input they read
 * reports a change. Top-level screens pass their content to ScreenWidgets.scaffold and show a
 * dialog only while a held state is non-null. Each function ends by giving the restart scope a
 * lambda that calls it again with the same arguments.
 */
package unnamed;

import android.content.Context;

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
    public static final Set mediaExtensions = ArrayExtensions.toSet(new String[]{"jpg", "jpeg", "png", "gif", "webp", "heic", "heif", "avif", "bmp",
            "tif", "tiff", "dng", "mp4", "m4v", "mov", "webm", "mkv", "avi", "3gp", "mpg", "mpeg"});

    /**
     * Top-level screen: holds the load, selection, pending-edit and reload-counter states,
     * launches the place loading effect, and lays out the scaffold with the main content plus an
     * optional confirmation dialog for a held PhotoUpdate.
     */
    public static final void showMainScreen(PhotosScreenState state, ActionSource actionSource, ActionScope cls, int i) {
        // The getClass calls are bare null checks, so a null state or actionSource throws
        // NullPointerException before any group is opened.
        state.getClass();
        actionSource.getClass();
        cls.startRestartGroup(-1967241560);
        // Each parameter owns a three-bit field: state at bits 1–3, actionSource at bits 4–6.
        // Within a field the lower value (2 or 16) marks unchanged and the higher (4 or 32) marks
        // changed, so two unchanged parameters give 2|16 = 18 when i is 0.
        int dirty = i | (cls.changedInstance(state) ? 4 : 2) | (cls.changedInstance(actionSource) ? 32 : 16);
        // Mask 0x13 keeps bit 0 and the low bit of each field, so the second argument is false
        // only when both parameters read unchanged (18) and bit 0 is clear. Any change lets the
        // body run; otherwise skipToGroupEnd reuses the last output.
        if (cls.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Context context = (Context) cls.consume(PlatformLocals.context);
            App app = ComposeHelpers.appOf(context);
            // rememberedValue has no key, so slots are matched by call order. Every remember below
            // must run in the same sequence on each pass, and inserting or removing one shifts
            // every later slot onto the wrong cast.
            Object scopeValue = cls.rememberedValue();
            EmptyMarker empty = ComposerSentinels.empty;
            if (scopeValue == empty) {
                scopeValue = ComposeHelpers.createScope(cls);
                cls.updateRememberedValue(scopeValue);
            }
            TaskScope coroutineScope = (TaskScope) scopeValue;
            // Passes the state's change bits (dirty & 0xe) on to the handler factory, with bit 8
            // also set.
            PhotoActionHandler rt = LayoutHelpers.rememberActionHandler(state, context, cls, 8 | dirty & 0xe);
            Object pendingValue = cls.rememberedValue();
            if (pendingValue == empty) {
                // Starts null, and LoadPlacesEffect receives it along with the places and selected
                // states; null is the value before any load has filled it.
                pendingValue = ContentSlot.stateOf(null);
                cls.updateRememberedValue(pendingValue);
            }
            BooleanState pendingState = (BooleanState) pendingValue;
            Object placesValue = cls.rememberedValue();
            if (placesValue == empty) {
                // Places start as the shared empty list rather than null, so the content can
                // render an empty list before the first load completes.
                placesValue = ContentSlot.stateOf(EmptyListHolder.instance);
                cls.updateRememberedValue(placesValue);
            }
            BooleanState placesState = (BooleanState) placesValue;
            Object selectedValue = cls.rememberedValue();
            if (selectedValue == empty) {
                selectedValue = ContentSlot.stateOf(null);
                cls.updateRememberedValue(selectedValue);
            }
            BooleanState selectedState = (BooleanState) selectedValue;
            Object updateValue = cls.rememberedValue();
            if (updateValue == empty) {
                updateValue = ContentSlot.stateOf(null);
                cls.updateRememberedValue(updateValue);
            }
            BooleanState updateState = (BooleanState) updateValue;
            Object counterValue = cls.rememberedValue();
            if (counterValue == empty) {
                // Counter that drives reloading: MainContent and ConfirmContent both receive it,
                // and changing its value changes the key of the launched effect below.
                counterValue = ContentSlot.stateOf(0);
                cls.updateRememberedValue(counterValue);
            }
            BooleanState reloadCounter = (BooleanState) counterValue;
            // Read on every pass so that the effect key follows the counter; for example 0 on
            // first show, then 1 after one increment, which relaunches the load.
            Integer reloadKey = ((Number) reloadCounter.getValue()).intValue();
            boolean appChanged = cls.changedInstance(app);
            Object loadValue = cls.rememberedValue();
            Object loadEffect;
            // The effect object is reused unless the App instance changed or the slot is still
            // empty, so a new App yields a fresh LoadPlacesEffect capturing the new app.
            if (!appChanged && loadValue != empty) {
                loadEffect = loadValue;
            } else {
                loadEffect = new LoadPlacesEffect(app, placesState, pendingState, selectedState, null);
                cls.updateRememberedValue(loadEffect);
            }
            // Keyed on reloadKey, so the load reruns whenever the reload counter changes, not just
            // on first composition.
            ComposeHelpers.launchedEffect((ActionRunner2) loadEffect, cls, reloadKey);
            // The top bar click content wraps actionSource, and the body content receives every
            // held state so it can read selection and places, set a pending update, and bump the
            // reload counter.
            ScreenWidgets.scaffold(null, ComposableLambdas.remember(944023916, new ClickContent(actionSource, (byte) 6), cls), null, null, null, 0, 0L, 0L, null,
                    ComposableLambdas.remember(-769845577, new MainContent(coroutineScope, state, rt, selectedState, pendingState, reloadCounter, updateState, placesState, context, app), cls), cls,
                    805306416, 509);
            // The dialog exists only while updateState holds a PhotoUpdate; clearing it back to
            // null removes the dialog on the next pass.
            PhotoUpdate rewindEdit = (PhotoUpdate) updateState.getValue();
            if (rewindEdit == null) {
                // The two branches use replace-group keys that differ by one, so switching between
                // dialog and no dialog replaces the group instead of reusing its slots.
                cls.startReplaceGroup(-1260542067);
                cls.end(false);
            } else {
                cls.startReplaceGroup(-1260542066);
                Object dismissValue = cls.rememberedValue();
                if (dismissValue == empty) {
                    // Created once and kept for the screen's life, since it only touches
                    // updateState, which itself never changes identity.
                    dismissValue = new StateAction(updateState, (byte) 28);
                    cls.updateRememberedValue(dismissValue);
                }
                Dialogs.alert((ActionSource) dismissValue, ComposableLambdas.remember(-1159018757, new ConfirmContent(coroutineScope, state, updateState, selectedState, reloadCounter, rewindEdit, app), cls), null,
                        ComposableLambdas.remember(440130301, new DismissContent(updateState, (byte) 10), cls), ComposableLambdas.remember(2039279359, new MessageContent(rewindEdit, (byte) 11), cls),
                        ComposableLambdas.dialogText, null, 0L, 0L, 0L, 0L, null, cls, 1772598, 16276);
                cls.end(false);
            }
        } else {
            cls.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing in the body read observable state, and then no
        // restart block is needed.
        RestartScope r = cls.endRestartGroup();
        if (r != null) {
            // Captures the same arguments and the original i, so a restart recomposes this
            // function exactly as the caller last invoked it.
            r.block = new PairLambda(state, actionSource, i, (byte) 0);
        }
    }

    /**
     * Groups items that have a local file by their place id and shows one list entry per place,
     * each group carrying its place name and member items, sorted by SortKeys variant 16.
     */
    public static final void showGroupedByLocation(PhotosScreenState state, ActionSource actionSource, ActionRunner2 viewModel, ActionScope cls, int i) {
        state.getClass();
        actionSource.getClass();
        viewModel.getClass();
        cls.startRestartGroup(-2141283983);
        // Three parameter fields: 2|16|128 = 146 when all are unchanged, which mask 0x93 compares
        // against in the execute test below.
        int dirty = i | (cls.changedInstance(state) ? 4 : 2) | (cls.changedInstance(actionSource) ? 32 : 16) | (cls.changedInstance(viewModel) ? 256 : 128);
        int index = 0;
        if (cls.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            App app = ComposeHelpers.appOf((Context) cls.consume(PlatformLocals.context));
            // Collects the items flow as state, so a new list emitted by state.items triggers
            // recomposition and is seen by cls.changed below.
            StateLookup s = FlowStates.collect(state.items, cls);
            boolean itemsChanged = cls.changed((List) s.getValue());
            Object groups = cls.rememberedValue();
            // The grouping is cached and recomputed only when the collected list reports a change
            // or on first pass, so ordinary recomposition does not regroup every item.
            if (itemsChanged || groups == ComposerSentinels.empty) {
                Iterable items = (List) s.getValue();
                items.getClass();
                ArrayList withLocal = new ArrayList<>();
                // Items without a local file have no place data and are dropped before grouping.
                for (Object element : items) {
                    if (((MediaItem) element).localFile != null) {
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
                    LocalFile localFile = ((MediaItem) element).localFile;
                    // localFile cannot be null here because the filter above kept only items that
                    // have one.
                    localFile.getClass();
                    Long placeId = localFile.placeId;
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
                    LocalFile first = ((MediaItem) IterableExtensions.first(members)).localFile;
                    first.getClass();
                    String placeName = first.placeName;
                    placeGroups.add(new PlaceGroup(key, placeName, members));
                }
                // The sorted list replaces the map output in the slot, so later passes hand this
                // same list instance to LocationListContent until items change.
                groups = IterableExtensions.sortedWith(placeGroups, new SortKeys((byte) 16));
                cls.updateRememberedValue(groups);
            }
            List list = (List) groups;
            // The content receives the sorted groups, the App, and viewModel, which is the
            // per-place action.
            ScreenWidgets.scaffold(null, ComposableLambdas.remember(-935111883, new ClickContent(actionSource, (byte) 2), cls), null, null, null, 0, 0L, 0L, null,
                    ComposableLambdas.remember(1755653056, new LocationListContent(list, app, viewModel), cls), cls, 805306416, 509);
        } else {
            cls.skipToGroupEnd();
        }
        RestartScope r = cls.endRestartGroup();
        if (r != null) {
            r.block = new ScopedLambda(state, actionSource, viewModel, i, (byte) 9);
        }
    }

    /**
     * Menu for a set of items: a select-all or deselect-all entry, an entry for actionSource, a
     * handler entry, an extra entry when some item is remote-only, and a final entry for
     * actionSource2.
     */
    public static final void showMediaSections(PhotosScreenState state, List items, PhotoActionHandler rt, ActionSource actionSource, ActionSource actionSource2, ActionScope cls, int i) {
        state.getClass();
        items.getClass();
        rt.getClass();
        actionSource.getClass();
        actionSource2.getClass();
        cls.startRestartGroup(963650570);
        // Five parameter fields, each three bits wide; all unchanged gives 2|16|128|1024|8192 =
        // 9362, matched by mask 0x2493 in the test below.
        int dirty = i | (cls.changedInstance(state) ? 4 : 2) | (cls.changed(items) ? 32 : 16) | (cls.changedInstance(rt) ? 256 : 128)
                | (cls.changedInstance(actionSource) ? 2048 : 1024) | (cls.changedInstance(actionSource2) ? 16384 : 8192);
        if (cls.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            StateLookup selected = FlowStates.collect(state.selection, cls);
            boolean allSelected;
            // Labeled blocks compute allSelected: an empty list falls through to false, any item
            // not found in the selection breaks to false, and only a full loop reaches true.
            check: {
                notAll: {
                    if (!items.isEmpty()) {
                        if (!items.isEmpty()) {
                            for (MediaItem item : (List<MediaItem>) items) {
                                LiveBoolean live = (LiveBoolean) selected.getValue();
                                item.getClass();
                                live.getClass();
                                RemoteMedia media = item.remoteMedia;
                                if (media != null) {
                                    // Items with remote media are tested by their remote id alone,
                                    // even if they also have a local file.
                                    long remoteId = media.id;
                                    if (live.remoteIds.contains(remoteId)) {
                                        continue;
                                    }
                                    break notAll;
                                }
                                // Local-only items are looked up in the id set stored under key
                                // -1; a missing set becomes the empty set, which makes the item
                                // count as unselected.
                                Set set = (Set) live.localIds.get(-1L);
                                if (set == null) {
                                    set = EmptySetHolder.instance;
                                }
                                Iterable iterable = (Iterable) set;
                                LocalFile localFile = item.localFile;
                                // An item with no local file and no remote media passes a null id
                                // to contains, so it is selected only if that set holds null.
                                if (IterableExtensions.contains(iterable, localFile != null ? Long.valueOf(localFile.id) : null)) {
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
            boolean stateChanged = (dirty & 0xe) == 4 || cls.changedInstance(state);
            int itemsBits = dirty & 0x70;
            // Uses | rather than ||, so changedFlag(allSelected) is evaluated on every pass even
            // when an earlier term is already true.
            boolean invalid = stateChanged | itemsBits == 32 | cls.changedFlag(allSelected);
            Object value = cls.rememberedValue();
            EmptyMarker empty = ComposerSentinels.empty;
            if (invalid || value == empty) {
                // Rebuilt when state, items, or allSelected changes, so the action toggles in the
                // right direction. If every item is selected, allSelected is true and the action
                // captures true.
                value = new SelectAllAction(state, items, allSelected, (byte) 2);
                cls.updateRememberedValue(value);
            }
            ListWidgets.menuItem(1572864, (ActionSource) value, ComposableLambdas.remember(-1970271060, new SelectAllLabel((byte) 0, allSelected), cls), cls, null, null, null, false);
            // dirty >> 9 & 0xe moves actionSource's field (bits 10–12) down to the callee's first
            // field, so 2048 becomes 4 and 1024 becomes 2.
            ListWidgets.menuItem(dirty >> 9 & 0xe | 0x180000, actionSource, ComposableLambdas.primaryItemText, cls, null, null, null, false);
            int handlerBits = dirty & 0x380;
            // 256 means rt was marked changed; either that, a fresh instance check, or items bits
            // equal to 32 forces a new MediaAction.
            int handlerChanged = (handlerBits != 256 && !cls.changedInstance(rt) ? 0 : 1) | (itemsBits != 32 ? 0 : 1);
            Object value2 = cls.rememberedValue();
            if (handlerChanged != 0 || value2 == empty) {
                value2 = new MediaAction(rt, items, (byte) 0);
                cls.updateRememberedValue(value2);
            }
            ListWidgets.menuItem(1572864, (ActionSource) value2, ComposableLambdas.handlerItemText, cls, null, null, null, false);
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
                        } while (item.localFile != null || item.remoteMedia == null);
                        // Distinct replace-group keys for the present and absent cases keep the
                        // extra entry's remembered slot from being confused with the empty branch.
                        cls.startReplaceGroup(553527897);
                        // Same invalidation rule as the handler entry, but this MediaAction uses
                        // variant 1 and holds its own slot, so the two actions never share a
                        // cached instance.
                        int remoteChanged = (handlerBits != 256 && !cls.changedInstance(rt) ? 0 : 1) | (itemsBits != 32 ? 0 : 1);
                        Object value3 = cls.rememberedValue();
                        if (remoteChanged != 0 || value3 == empty) {
                            value3 = new MediaAction(rt, items, (byte) 1);
                            cls.updateRememberedValue(value3);
                        }
                        ListWidgets.menuItem(1572864, (ActionSource) value3, ComposableLambdas.remoteItemText, cls, null, null, null, false);
                        cls.end(false);
                        break hasRemoteOnly;
                    }
                }
                cls.startReplaceGroup(553649944);
                cls.end(false);
            }
            // dirty >> 12 & 0xe moves actionSource2's field (bits 13–15) into the callee's first
            // field, so 16384 becomes 4.
            ListWidgets.menuItem(dirty >> 12 & 0xe | 0x180000, actionSource2, ComposableLambdas.secondaryItemText, cls, null, null, null, false);
        } else {
            cls.skipToGroupEnd();
        }
        RestartScope r = cls.endRestartGroup();
        if (r != null) {
            r.block = new RestartLambda(state, items, rt, actionSource, actionSource2, i, (byte) 2);
        }
    }

    /**
     * Search screen: builds result sections from mediaTypes, the items, and the selection, keeps
     * an id-set selection mode with back handling, and shows export or share dialogs while their
     * file lists are non-null.
     */
    public static final void showSearchResults(PhotosScreenState state, SearchQuery mediaTypes, String queryRaw, ActionSource actionSource, ActionCallback navOpenMedia, ActionScope cls, int i) {
        state.getClass();
        actionSource.getClass();
        navOpenMedia.getClass();
        cls.startRestartGroup(-1318427534);
        // mediaTypes and queryRaw are compared with changed, which is equality, while the actions
        // and state are compared with changedInstance, which is identity.
        int dirty = i | (cls.changedInstance(state) ? 4 : 2) | (cls.changed(mediaTypes) ? 32 : 16) | (cls.changed(queryRaw) ? 256 : 128)
                | (cls.changedInstance(actionSource) ? 2048 : 1024) | (cls.changedInstance(navOpenMedia) ? 16384 : 8192);
        if (cls.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            Context context = (Context) cls.consume(PlatformLocals.context);
            StateLookup svGroups = FlowStates.collect(state.items, cls);
            StateLookup selected = FlowStates.collect(state.selection, cls);
            BooleanState searchText = FlowStates.collect(state.query, cls);
            List value = (List) svGroups.getValue();
            LiveBoolean selection = (LiveBoolean) selected.getValue();
            // Sections are rebuilt when the caller marks mediaTypes changed (bits equal 32) or
            // when the collected items or selection differ from the last pass.
            boolean invalid = (dirty & 0x70) == 32 | cls.changed(value) | cls.changed(selection);
            Object itemsValue = cls.rememberedValue();
            EmptyMarker empty = ComposerSentinels.empty;
            if (invalid || itemsValue == empty) {
                // The flows are read again instead of reusing value and selection, but these are
                // the same state reads within one pass.
                itemsValue = SectionBuilder.shared.build(mediaTypes, (List) svGroups.getValue(), (LiveBoolean) selected.getValue());
                cls.updateRememberedValue(itemsValue);
            }
            List svLocalItems = (List) itemsValue;
            int stateBits = dirty & 0xe;
            // stateBits holds state's change field, forwarded with bit 8 set, as on the main
            // screen.
            PhotoActionHandler rt = LayoutHelpers.rememberActionHandler(state, context, cls, 8 | stateBits);
            Object scopeValue = cls.rememberedValue();
            if (scopeValue == empty) {
                // Created once and shared by the query effect and the scroll content, so both work
                // on the same cache instance.
                scopeValue = new MutexGuardedCache();
                cls.updateRememberedValue(scopeValue);
            }
            MutexGuardedCache expandedScope = (MutexGuardedCache) scopeValue;
            Object modeValue = cls.rememberedValue();
            if (modeValue == empty) {
                // Selection mode is a set of item ids and starts empty; a non-empty set means
                // selection mode is on.
                modeValue = ContentSlot.stateOf(EmptySetHolder.instance);
                cls.updateRememberedValue(modeValue);
            }
            BooleanState actionMode = (BooleanState) modeValue;
            Object exportValue = cls.rememberedValue();
            if (exportValue == empty) {
                exportValue = ContentSlot.stateOf(null);
                cls.updateRememberedValue(exportValue);
            }
            BooleanState exportFiles = (BooleanState) exportValue;
            Object shareValue = cls.rememberedValue();
            if (shareValue == empty) {
                shareValue = ContentSlot.stateOf(null);
                cls.updateRememberedValue(shareValue);
            }
            BooleanState shareFiles = (BooleanState) shareValue;
            String query = (String) searchText.getValue();
            // The effect is recreated when the searchText state object or the state instance
            // changes. Its launch key is the query string itself, so each new query text restarts
            // the effect.
            boolean queryChanged = cls.changed(searchText) | (stateBits == 4 || cls.changedInstance(state));
            Object effectValue = cls.rememberedValue();
            Object queryEffect;
            if (!queryChanged && effectValue != empty) {
                queryEffect = effectValue;
            } else {
                queryEffect = new QueryEffect(searchText, expandedScope, state, null, (byte) 2);
                cls.updateRememberedValue(queryEffect);
            }
            ComposeHelpers.launchedEffect((ActionRunner2) queryEffect, cls, query);
            // Selection mode is derived from set emptiness, not stored separately, so clearing the
            // set is what ends the mode.
            boolean selecting = !((Collection) (Set) actionMode.getValue()).isEmpty();
            Object clearValue = cls.rememberedValue();
            if (clearValue == empty) {
                clearValue = new StateAction(actionMode, (byte) 21);
                cls.updateRememberedValue(clearValue);
            }
            // Back is intercepted only while selecting, and then the remembered action clears the
            // id set, which leaves selection mode instead of leaving the screen.
            BackHandling.handleBack(selecting, (ActionSource) clearValue, cls, 48);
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
            ScreenWidgets.scaffold(null, ComposableLambdas.remember(-1224268498, new SearchTopBar(actionMode, state, selectedItems, rt, shareFiles, exportFiles, queryRaw, svLocalItems, actionSource), cls), null,
                    ComposableLambdas.remember(-813658132, new ScrollContent(expandedScope, (byte) 2), cls), null, 0, 0L, 0L, null,
                    ComposableLambdas.remember(142144387, new SearchContent(svLocalItems, mediaTypes, navOpenMedia, state, actionMode), cls), cls, 805309488, 501);
            // The export dialog lives only while exportFiles holds a list; dismissing sets it back
            // through StateAction variant 22.
            List exportList = (List) exportFiles.getValue();
            if (exportList == null) {
                cls.startReplaceGroup(204474761);
                cls.end(false);
            } else {
                cls.startReplaceGroup(204474762);
                Object dismissValue = cls.rememberedValue();
                if (dismissValue == empty) {
                    dismissValue = new StateAction(exportFiles, (byte) 22);
                    cls.updateRememberedValue(dismissValue);
                }
                ActionSource dismissAction = (ActionSource) dismissValue;
                // Identity checks: a new handler or a new export list yields a new ExportAction
                // capturing them, plus the states it clears.
                boolean exportChanged = cls.changedInstance(rt) | cls.changedInstance(exportList);
                Object confirmValue = cls.rememberedValue();
                if (exportChanged || confirmValue == empty) {
                    confirmValue = new ExportAction(rt, exportList, exportFiles, actionMode, (byte) 0);
                    cls.updateRememberedValue(confirmValue);
                }
                MediaViews.showExportDialog(exportList, dismissAction, (ActionSource) confirmValue, cls, 48);
                cls.end(false);
            }
            // Both share branches open a replace group and fall through to the single cls.end
            // below, so exactly one group is closed whichever branch ran.
            List shareList = (List) shareFiles.getValue();
            if (shareList == null) {
                cls.startReplaceGroup(204685065);
            } else {
                cls.startReplaceGroup(204685066);
                Object dismissValue = cls.rememberedValue();
                if (dismissValue == empty) {
                    dismissValue = new StateAction(shareFiles, (byte) 23);
                    cls.updateRememberedValue(dismissValue);
                }
                ActionSource dismissAction = (ActionSource) dismissValue;
                Object doneValue = cls.rememberedValue();
                if (doneValue == empty) {
                    // The done action touches actionMode, so finishing a share can reset the
                    // selection set.
                    doneValue = new StateAction(actionMode, (byte) 24);
                    cls.updateRememberedValue(doneValue);
                }
                UiExtras.showShareDialog(state, shareList, dismissAction, (ActionSource) doneValue, cls, 0xd88 | stateBits);
            }
            cls.end(false);
        } else {
            cls.skipToGroupEnd();
        }
        RestartScope r = cls.endRestartGroup();
        if (r != null) {
            r.block = new RestartLambda(state, mediaTypes, queryRaw, actionSource, navOpenMedia, i, (byte) 0);
        }
    }

    /**
     * Sections screen: loads once, derives people, album, and place sections with SectionBuilder,
     * groups remote items by group key, counts local items, and hands all of it to the content
     * lambda.
     */
    public static final void showGroupedSections(PhotosScreenState state, ActionRunner2 action, ActionSource actionSource, ActionSource actionSource2, ActionRunner2 helpFeedback, ActionScope cls, int i) {
        SectionBuilder builder = SectionBuilder.shared;
        state.getClass();
        action.getClass();
        actionSource.getClass();
        actionSource2.getClass();
        cls.startRestartGroup(845123402);
        int dirty;
        // A field is computed here only when the caller passed none for it (those bits are 0). For
        // state, bit 8 of i chooses an instance check over an equality check.
        if ((i & 6) == 0) {
            dirty = (((i & 8) == 0 ? cls.changed(state) : cls.changedInstance(state)) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i & 0x30) == 0) {
            dirty |= cls.changedInstance(action) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            dirty |= cls.changedInstance(actionSource) ? 256 : 128;
        }
        if ((i & 0xc00) == 0) {
            dirty |= cls.changedInstance(actionSource2) ? 2048 : 1024;
        }
        if ((i & 0x6000) == 0) {
            dirty |= cls.changedInstance(helpFeedback) ? 16384 : 8192;
        }
        if (cls.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            App app = ComposeHelpers.appOf((Context) cls.consume(PlatformLocals.context));
            StateLookup svGroups = FlowStates.collect(state.items, cls);
            StateLookup selected = FlowStates.collect(state.selection, cls);
            // No inputs, so the saveable dialog state is never reset by input changes and is
            // restored from saved state when available.
            Object[] values = new Object[0];
            Object factoryValue = cls.rememberedValue();
            EmptyMarker empty = ComposerSentinels.empty;
            if (factoryValue == empty) {
                factoryValue = new StateFactory((byte) 24);
                cls.updateRememberedValue(factoryValue);
            }
            BooleanState dialog = (BooleanState) SaveableStates.rememberSaveable(values, (ActionSource) factoryValue, cls, 48);
            // 1 when the caller marked state changed (4), or when bit 8 is set and the state
            // instance differs; either way a new LoadEffect captures the new state.
            int stateChanged = (dirty & 0xe) != 4 && ((dirty & 8) == 0 || !cls.changedInstance(state)) ? 0 : 1;
            Object loadValue = cls.rememberedValue();
            if (stateChanged != 0 || loadValue == empty) {
                loadValue = new LoadEffect(state, null, (byte) 2);
                cls.updateRememberedValue(loadValue);
            }
            // Keyed on a constant, so the key never causes a restart; the load runs as the effect
            // starts.
            ComposeHelpers.launchedEffect((ActionRunner2) loadValue, cls, UnitValue.instance);
            List value = (List) svGroups.getValue();
            LiveBoolean selection = (LiveBoolean) selected.getValue();
            // People sections depend on both items and selection, so a selection change alone also
            // rebuilds them.
            boolean peopleChanged = cls.changed(value) | cls.changed(selection);
            Object peopleValue = cls.rememberedValue();
            if (peopleChanged || peopleValue == empty) {
                List currentItems = (List) svGroups.getValue();
                LiveBoolean currentSelection = (LiveBoolean) selected.getValue();
                peopleValue = builder.build(PeopleQuery.instance, currentItems, currentSelection);
                cls.updateRememberedValue(peopleValue);
            }
            List peopleItems = (List) peopleValue;
            // Albums invalidate only on an items change, though the build still reads the current
            // selection.
            boolean albumsChanged = cls.changed((List) svGroups.getValue());
            Object albumValue = cls.rememberedValue();
            if (albumsChanged || albumValue == empty) {
                List currentItems = (List) svGroups.getValue();
                LiveBoolean currentSelection = (LiveBoolean) selected.getValue();
                albumValue = builder.build(AlbumQuery.instance, currentItems, currentSelection);
                cls.updateRememberedValue(albumValue);
            }
            List albumItems = (List) albumValue;
            List value2 = (List) svGroups.getValue();
            LiveBoolean selection2 = (LiveBoolean) selected.getValue();
            boolean placesChanged = cls.changed(value2) | cls.changed(selection2);
            Object placeValue = cls.rememberedValue();
            if (placesChanged || placeValue == empty) {
                List currentItems = (List) svGroups.getValue();
                LiveBoolean currentSelection = (LiveBoolean) selected.getValue();
                placeValue = builder.build(PlaceQuery.instance, currentItems, currentSelection);
                cls.updateRememberedValue(placeValue);
            }
            List placeItems = (List) placeValue;
            boolean groupsChanged = cls.changed((List) svGroups.getValue());
            Object groupedValue = cls.rememberedValue();
            // Only items whose remote media has a non-null groupKey are grouped; the rest are
            // dropped first.
            if (groupsChanged || groupedValue == empty) {
                Iterable items = (List) svGroups.getValue();
                items.getClass();
                ArrayList withGroupKey = new ArrayList<>();
                for (Object element : items) {
                    RemoteMedia media = ((MediaItem) element).remoteMedia;
                    if ((media != null ? media.groupKey : null) != null) {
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
                    RemoteMedia media = ((MediaItem) element).remoteMedia;
                    media.getClass();
                    String key = media.groupKey;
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
                List entries = EmptyListHolder.instance;
                if (groupCount != 0) {
                    Iterator iterator = byKey.entrySet().iterator();
                    if (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        if (!iterator.hasNext()) {
                            entries = ListExtensions.listOf(new KeyValue(entry.getKey(), entry.getValue()));
                        } else {
                            ArrayList pairs = new ArrayList<>(byKey.size());
                            pairs.add(new KeyValue(entry.getKey(), entry.getValue()));
                            do {
                                Map.Entry next = (Map.Entry) iterator.next();
                                pairs.add(new KeyValue(next.getKey(), next.getValue()));
                            } while (iterator.hasNext());
                            entries = pairs;
                        }
                    }
                }
                // SortKeys variant 17 is wrapped by EntryComparator, so entries are ordered by
                // that key applied within each KeyValue pair.
                SortKeys keys = new SortKeys((byte) 17);
                groupedValue = IterableExtensions.sortedWith(entries, new EntryComparator(keys, (byte) 0));
                cls.updateRememberedValue(groupedValue);
            }
            List groupedItems = (List) groupedValue;
            boolean countChanged = cls.changed((List) svGroups.getValue());
            Object countValue = cls.rememberedValue();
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
                        if (((MediaItem) iterator.next()).localFile != null && ++counted < 0) {
                            ListExtensions.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                countValue = counted;
                cls.updateRememberedValue(countValue);
            }
            // The count is held boxed in the slot and unboxed here; it is recomputed only when the
            // items list changes.
            int localCount = ((Number) countValue).intValue();
            // dirty >> 6 & 0x380 moves helpFeedback's field (bits 13–15) into the scaffold's third
            // field, so 16384 becomes 256 and 8192 becomes 128.
            ScreenWidgets.scaffold(null, ComposableLambdas.sectionsTopBar, helpFeedback, null, null, 0, 0L, 0L, null,
                    ComposableLambdas.remember(-49292135, new SectionsContent(localCount, actionSource, actionSource2, action, dialog, peopleItems, albumItems, placeItems, groupedItems, app), cls), cls,
                    dirty >> 6 & 0x380 | 0x30000030, 505);
        } else {
            cls.skipToGroupEnd();
        }
        RestartScope r = cls.endRestartGroup();
        if (r != null) {
            r.block = new SectionLambda(state, action, actionSource, actionSource2, helpFeedback, i);
        }
    }

    /**
     * Place tile: a clickable column with a rounded square box showing a 384-sized thumbnail, or a
     * place icon when mediaItem is null, followed by the label in the title style and the path in
     * the caption style.
     */
    public static final void showPlaceItem(App app, MediaItem mediaItem, String label, String path, ActionSource actionSource, ActionScope cls, int i) {
        cls.startRestartGroup(-509663394);
        int dirty = i | (cls.changedInstance(app) ? 4 : 2) | (cls.changedInstance(mediaItem) ? 32 : 16) | (cls.changed(label) ? 256 : 128) | (cls.changed(path) ? 2048 : 1024)
                | (cls.changedInstance(actionSource) ? 16384 : 8192);
        // All five parameters fold into dirty, and unchanged is again 9362, so any change lets the
        // body run.
        if (cls.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            ModifierInstance modifier = ModifierInstance.empty;
            // The clickable wraps the empty modifier with actionSource as the click action, so the
            // whole column, not only the box, responds to taps.
            ViewModifier m = ModifierUtils.clickable(modifier, false, null, actionSource, 15);
            // Column items stack from the top and align at the start edge.
            ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, UiNodeConstants.start, cls, 0);
            int hashCode = Long.hashCode(cls.compoundKeyHash);
            LocalValueMap locals = cls.currentLocals();
            ViewModifier columnModifier = ModifierUtils.materialize(cls, m);
            NodeOwner.instance.getClass();
            // Layout nodes are emitted by hand: start a node, create one on first insertion or
            // reuse the existing one, then set the measure policy, locals, key hash, and modifier,
            // in that order.
            cls.startNode();
            boolean inserting = cls.inserting;
            NodeConstructor constructor = LayoutNodes.constructor;
            // cls.inserting is true only while new content is being added, so recomposition
            // updates the existing node rather than creating another.
            if (inserting) {
                cls.createNode(constructor);
            } else {
                cls.useNode();
            }
            NodeSetter setPolicy = UiNodeConstants.setMeasurePolicy;
            NodeUpdater.set(setPolicy, cls, columnPolicy);
            NodeSetter setLocals = UiNodeConstants.setLocals;
            NodeUpdater.set(setLocals, cls, locals);
            Integer keyHash = hashCode;
            KeyHashSetter setKeyHash = UiNodeConstants.setKeyHash;
            NodeUpdater.set(setKeyHash, cls, keyHash);
            NodeUpdater.afterKeyHash(cls);
            NodeSetter setModifier = UiNodeConstants.setModifier;
            NodeUpdater.set(setModifier, cls, columnModifier);
            // The tile base is clipped to a 12-unit corner radius before the background is drawn,
            // so the tile color fills only the rounded shape.
            ViewModifier tile = ModifierOps.clip(ModifierOps.prepare(PresetModifiers.tileBase), RoundedShapes.rounded(12.0F));
            LocalKey colorsKey = AppColors.local;
            ViewModifier tileModifier = UiExtras.background(tile, ((AppColorScheme) cls.consume(colorsKey)).tileBackground, LayoutHelpers.defaultShape);
            // The box centers its single child, the thumbnail or the icon.
            BoxMeasurePolicy boxPolicy = BoxLayout.measurePolicy(UiNodeConstants.center, false);
            int boxHash = Long.hashCode(cls.compoundKeyHash);
            LocalValueMap boxLocals = cls.currentLocals();
            ViewModifier boxModifier = ModifierUtils.materialize(cls, tileModifier);
            cls.startNode();
            if (cls.inserting) {
                cls.createNode(constructor);
            } else {
                cls.useNode();
            }
            NodeUpdater.set(setPolicy, cls, boxPolicy);
            NodeUpdater.set(setLocals, cls, boxLocals);
            KeyHashHelper.setKeyHash(boxHash, cls, setKeyHash, cls);
            NodeUpdater.set(setModifier, cls, boxModifier);
            // A non-null item shows its thumbnail scaled to cover the box; a null item, such as a
            // place with no cover photo, shows the vector icon.
            if (mediaItem != null) {
                cls.startReplaceGroup(-461814634);
                ScreenWidgets.image(MediaViews.rememberThumbnail(app, mediaItem, 384), null, PresetModifiers.fill, ImageScales.cover, cls, 1573296);
                cls.end(false);
            } else {
                cls.startReplaceGroup(-1816008371);
                VectorIcon icon = PlaceIcon.cached;
                // the place icon is built once and cached
                if (icon == null) {
                    // Defines a 24 by 24 icon whose path uses three closed subpaths filled with
                    // solid black.
                    VectorBuilder iconBuilder = new VectorBuilder("Outlined.Place", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int fillType = PathDefaults.fillType;
                    SolidFill fill = new SolidFill(BaseColors.black);
                    IconPathBuilder pathBuilder = new IconPathBuilder((byte) 1);
                    pathBuilder.moveTo(12.0F, 12.0F);
                    pathBuilder.curveToRelative(-1.1F, 0.0F, -2.0F, -0.9F, -2.0F, -2.0F);
                    pathBuilder.smoothCurveToRelative(0.9F, -2.0F, 2.0F, -2.0F);
                    pathBuilder.smoothCurveToRelative(2.0F, 0.9F, 2.0F, 2.0F);
                    pathBuilder.smoothCurveToRelative(-0.9F, 2.0F, -2.0F, 2.0F);
                    pathBuilder.close();
                    pathBuilder.moveTo(18.0F, 10.2F);
                    pathBuilder.curveTo(18.0F, 6.57F, 15.35F, 4.0F, 12.0F, 4.0F);
                    pathBuilder.smoothCurveToRelative(-6.0F, 2.57F, -6.0F, 6.2F);
                    pathBuilder.curveToRelative(0.0F, 2.34F, 1.95F, 5.44F, 6.0F, 9.14F);
                    pathBuilder.curveToRelative(4.05F, -3.7F, 6.0F, -6.8F, 6.0F, -9.14F);
                    pathBuilder.close();
                    pathBuilder.moveTo(12.0F, 2.0F);
                    pathBuilder.curveToRelative(4.2F, 0.0F, 8.0F, 3.22F, 8.0F, 8.2F);
                    pathBuilder.curveToRelative(0.0F, 3.32F, -2.67F, 7.25F, -8.0F, 11.8F);
                    pathBuilder.curveToRelative(-5.33F, -4.55F, -8.0F, -8.48F, -8.0F, -11.8F);
                    pathBuilder.curveTo(4.0F, 5.22F, 7.8F, 2.0F, 12.0F, 2.0F);
                    pathBuilder.close();
                    VectorBuilder.addPath(iconBuilder, pathBuilder.nodes, fill);
                    icon = iconBuilder.build();
                    // Storing into a static field means the icon is shared by every tile and
                    // survives across screens.
                    PlaceIcon.cached = icon;
                }
                // The icon is drawn with the scheme's secondary content color, so it follows the
                // theme.
                IconViews.icon(icon, null, null, ((AppColorScheme) cls.consume(colorsKey)).secondaryContent, cls, 48, 4);
                cls.end(false);
            }
            // end(true) closes the box node, so the following texts become children of the column,
            // not of the box.
            cls.end(true);
            LocalKey typographyKey = AppTypographyLocal.local;
            TextAppearance leadingText = ((AppTypography) cls.consume(typographyKey)).titleStyle;
            // dirty >> 6 & 0xe moves label's field (bits 7–9) into the text's first field, so 256
            // becomes 4. The label gets 6 units of top padding from the box.
            TextViews.text(label, LayoutHelpers.padding(modifier, 0.0F, 6.0F, 0.0F, 0.0F, 13), 0L, 0L, 0L, 0L, 2, false, 1, 0, leadingText, cls, dirty >> 6 & 0xe | 0x30,
                    24960, 110588);
            TextAppearance trailingText = ((AppTypography) cls.consume(typographyKey)).captionStyle;
            // dirty >> 9 & 0xe forwards path's field the same way; the text is colored with the
            // scheme's secondary content color.
            TextViews.text(path, null, ((AppColorScheme) cls.consume(colorsKey)).secondaryContent, 0L, 0L, 0L, 0, false, 0, 0, trailingText, cls, dirty >> 9 & 0xe, 0, 131066);
            // This second end(true) closes the column node opened at the start of the body.
            cls.end(true);
        } else {
            cls.skipToGroupEnd();
        }
        RestartScope r = cls.endRestartGroup();
        if (r != null) {
            r.block = new RestartLambda(app, mediaItem, label, path, actionSource, i);
        }
    }

    /**
     * List row with a label, a vector icon, and an optional path line, made clickable through
     * actionSource.
     */
    public static final void showIconItem(VectorIcon imageVector, String label, String path, ActionSource actionSource, ActionScope cls, int i) {
        cls.startRestartGroup(1942673601);
        int iconDirty = (cls.changed(imageVector) ? 4 : 2) | i;
        // Path's field (bits 7–9) is computed only when the caller passed none. actionSource's
        // field is always computed, giving 2048 when the instance changed and 1024 otherwise.
        int dirty = ((i & 0x180) == 0 ? iconDirty | (cls.changed(path) ? 256 : 128) : iconDirty) | (cls.changedInstance(actionSource) ? 2048 : 1024);
        // Mask 0x493 covers bit 0 and the low bits of four fields; 1170 equals 2|16|128|1024, all
        // unchanged.
        if (cls.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            ComposableContent thirdCol;
            // A null path yields no third content, so the row shows no path line; the distinct
            // replace-group keys keep the two cases apart.
            if (path == null) {
                cls.startReplaceGroup(-494763400);
                cls.end(false);
                thirdCol = null;
            } else {
                cls.startReplaceGroup(-494763399);
                thirdCol = ComposableLambdas.remember(576974494, new TextContent(path, (byte) 3), cls);
                cls.end(false);
            }
            // The clickable wraps the empty modifier with actionSource as the click action, making
            // the whole row tappable.
            ViewModifier m = ModifierUtils.clickable(ModifierInstance.empty, false, null, actionSource, 15);
            // Label and icon are wrapped in remembered content lambdas with fixed keys, so their
            // lambda instances are kept across passes.
            ListWidgets.listItem(ComposableLambdas.remember(-384298849, new TextContent(label, (byte) 4), cls), m, null, ComposableLambdas.remember(-1797492061, new IconContent(imageVector, (byte) 1), cls), thirdCol,
                    null, cls, 24582, 460);
        } else {
            cls.skipToGroupEnd();
        }
        RestartScope r = cls.endRestartGroup();
        if (r != null) {
            r.block = new IconLambda(imageVector, label, path, actionSource, i);
        }
    }
}
