/*
 * The lambdas PhotoComposablesKt builds: restart lambdas that call a composable again with its arguments and
 * updateChangedFlags(flags | 1), the slots of the photos screen's scaffold, its effects and its callbacks. The bodies
 * that need layout code hand their values to PhotoScreenParts.
 */
package unnamed;

import android.content.Context;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.FunctionBase;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScope;
import se.valredex.trove.photos.App;

/** Restart of deleteConfirmDialog. */
final class SelectionBarLambda implements Function2 {
    final List list;
    final Function0 onDismiss;
    final Function0 onConfirm;
    /**
     * The changed bits the dialog was first called with. On restart invoke ORs in bit 0, which
     * forces the replayed call to run instead of skipping, and then passes the result through
     * updateChangedFlags.
     */
    final int flags;

    SelectionBarLambda(List list, Function0 onDismiss, Function0 onConfirm, int flags) {
        this.list = list;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.flags = flags;
    }

    /**
     * The recompose scope calls this when state the dialog read has changed. The first argument is
     * the recomposing composer; the second is unused because the flags come from the field.
     */
    @Override
    public Object invoke(Object composer, Object ignored) {
        PhotoComposablesKt.deleteConfirmDialog(list, onDismiss, onConfirm, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}

/** Restart of fastScroller (kind 0 from the short-list return, 1 from the end). */
final class ScrubberLambda implements Function2 {
    final List list;
    final int index;
    /**
     * Rail height handed to fastScroller. Like every field here, it is replayed as captured, so a
     * restart draws with the values of the last full call.
     */
    final float height;
    final Function1 onScrollTo;
    final int flags;
    final byte kind;

    ScrubberLambda(List list, int index, float height, Function1 onScrollTo, int flags, byte kind) {
        this.list = list;
        this.index = index;
        this.height = height;
        this.onScrollTo = onScrollTo;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        // Same restart pattern as the dialog: the captured arguments go back to fastScroller, with
        // the force bit set on the saved flags.
        PhotoComposablesKt.fastScroller(list, index, height, onScrollTo, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}

/** Restart of photoGrid. */
final class GridWrapperLambda implements Function2 {
    final List list;
    final Set set;
    final Function2 onOpen;
    final Function1 onToggle;
    /**
     * Passed back untouched to photoGrid; when it is called is decided by photoGrid.
     */
    final Function0 onSettled;
    final int flags;

    GridWrapperLambda(List list, Set set, Function2 onOpen, Function1 onToggle, Function0 onSettled, int flags) {
        this.list = list;
        this.set = set;
        this.onOpen = onOpen;
        this.onToggle = onToggle;
        this.onSettled = onSettled;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        PhotoComposablesKt.photoGrid(list, set, onOpen, onToggle, onSettled, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}

/** Restart of backupStatusText. */
final class BackupProgressLambda implements Function2 {
    final BackupStatus status;
    final int count;
    final boolean paused;
    final int flags;

    BackupProgressLambda(BackupStatus status, int count, boolean paused, int flags) {
        this.status = status;
        this.count = count;
        this.paused = paused;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        // Restarts the status line with the status, count and paused flag of its last call.
        PhotoComposablesKt.backupStatusText(status, count, paused, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}

/** Restart of mediaTile. */
final class MediaTileLambda implements Function2 {
    final MediaItem media;
    final App app;
    /**
     * Tile edge in pixels. GridLambda passes the size it measured from the grid's constraints.
     */
    final int size;
    final boolean selected;
    final boolean selecting;
    final Modifier modifier;
    final int flags;

    MediaTileLambda(MediaItem media, App app, int size, boolean selected, boolean selecting, Modifier modifier, int flags) {
        this.media = media;
        this.app = app;
        this.size = size;
        this.selected = selected;
        this.selecting = selecting;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        // Replays mediaTile with the same item, size, selection flags and modifier.
        PhotoComposablesKt.mediaTile(media, app, size, selected, selecting, modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}

/** Restart of photosScreen. */
final class PhotosScreenLambda implements Function2 {
    final PhotosScreenState state;
    final boolean showBottomBar;
    final Function1 onOpen;
    final Function1 onAction;
    final Function0 onSettings;
    final Function0 onAccount;
    final Function0 onFolders;
    final Function2 bottomContent;
    final int flags;
    /**
     * Bitmask of parameters that took their default values in the first call. It is passed back
     * unchanged, not through updateChangedFlags, so the restart uses the same defaults.
     */
    final int defaults;

    PhotosScreenLambda(PhotosScreenState state, boolean showBottomBar, Function1 onOpen, Function1 onAction, Function0 onSettings,
                       Function0 onAccount, Function0 onFolders, Function2 bottomContent, int flags, int defaults) {
        this.state = state;
        this.showBottomBar = showBottomBar;
        this.onOpen = onOpen;
        this.onAction = onAction;
        this.onSettings = onSettings;
        this.onAccount = onAccount;
        this.onFolders = onFolders;
        this.bottomContent = bottomContent;
        this.flags = flags;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        // Only the changed flags get the force bit; the defaults mask goes through as it came.
        PhotoComposablesKt.photosScreen(state, showBottomBar, onOpen, onAction, onSettings, onAccount, onFolders, bottomContent,
                (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1), defaults);
        return Unit.INSTANCE;
    }
}

/** dayPhotosCard's content (three values) and its restart (with the flags). */
final class DayPhotosLambda implements Function2 {
    final DayPhotos day;
    final int index;
    final Function1 onSelect;
    final int flags;
    /**
     * Decides which role invoke plays. Only the constructor sets it: three values give content
     * mode, four give restart mode.
     */
    final boolean restart;

    /**
     * Content constructor: no saved flags, and restart is false, so invoke reads its changed bits
     * from the second argument.
     */
    DayPhotosLambda(DayPhotos day, int index, Function1 onSelect) {
        this.day = day;
        this.index = index;
        this.onSelect = onSelect;
        this.flags = 0;
        this.restart = false;
    }

    /**
     * Restart constructor: it keeps the card's flags and sets restart, so invoke replays
     * dayPhotosCard.
     */
    DayPhotosLambda(DayPhotos day, int index, Function1 onSelect, int flags) {
        this.day = day;
        this.index = index;
        this.onSelect = onSelect;
        this.flags = flags;
        this.restart = true;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if (restart) {
            PhotoComposablesKt.dayPhotosCard(day, index, onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
            return Unit.INSTANCE;
        }
        // In content mode the second argument is the changed bits Compose passes a composable
        // lambda, boxed as an Integer.
        int changed = (Integer) obj2;
        // shouldExecute runs the body when (changed & 3) is not 2, which means something changed,
        // or when the composer may not skip; bit 0 forces it. Otherwise skipToGroupEnd keeps the
        // card drawn last time.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Flags of 0 leave dayCard to compare its own inputs.
            PhotoScreenParts.dayCard(day, index, onSelect, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

/** The delete dialog's title: how many items. */
final class PhotoListLambda implements Function2 {
    final List list;
    final byte kind;

    PhotoListLambda(List list, byte kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The count is read each time the title composes. For example, one item gives "Delete
            // 1 item?" and three give "Delete 3 items?".
            int n = list.size();
            MessageDisplay.text("Delete " + n + (n == 1 ? " item?" : " items?"), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

/** The fast scroller's drag: moves the thumb by delta / rail and scrolls to the row under it (0..size-1). */
final class DragLambda implements Function1 {
    /**
     * Rail length in pixels. A drag across the whole rail moves the progress by exactly 1.
     */
    final float railPx;
    final Function1 onScrollTo;
    final List rows;
    /**
     * Thumb position as a fraction from 0 to 1 of the rail. DragStartLambda seeds it when a drag
     * begins, and each drag step updates it.
     */
    final MutableFloatState holder;
    final byte kind;

    DragLambda(float railPx, Function1 onScrollTo, List rows, MutableFloatState holder, byte kind) {
        this.railPx = railPx;
        this.onScrollTo = onScrollTo;
        this.rows = rows;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object delta) {
        // Adds this step as a share of the rail and clamps the result, so dragging past either end
        // holds the thumb at 0 or 1. For example, holder 0.5 plus a delta of 100 on a 1000 px rail
        // gives 0.6.
        float progress = RangesKt.coerceIn(holder.getFloatValue() + (Float) delta / railPx, 0.0F, 1.0F);
        holder.setFloatValue(progress);
        // Maps the fraction to the nearest row index. With 101 rows, 0.6 gives roundToInt(100 *
        // 0.6) = 60, 0 gives the first row and 1 the last.
        onScrollTo.invoke(MathKt.roundToInt((rows.size() - 1) * progress));
        return Unit.INSTANCE;
    }
}

/** rememberDraggableState's delta lambda: hands each delta to the latest drag lambda. */
final class DragDeltaLambda implements Function1 {
    /**
     * Holds the newest DragLambda.
     */
    final State latest;
    final byte kind;

    DragDeltaLambda(State latest, byte kind) {
        this.latest = latest;
        this.kind = kind;
    }

    /**
     * The lambda is read on every delta, not captured once. A draggable state remembered a single
     * time therefore still uses the current rows, rail length and callback after a recomposition.
     */
    @Override
    public Object invoke(Object delta) {
        ((Function1) latest.getValue()).invoke(delta);
        return Unit.INSTANCE;
    }
}

/** The drag start (a suspend lambda that never suspends): dragging, from the progress shown. */
final class DragStartLambda implements Function3 {
    /**
     * The thumb's position when the drag began, as the scroller was showing it.
     */
    final float progress;
    final MutableState dragging;
    final MutableFloatState holder;

    DragStartLambda(float progress, MutableState dragging, MutableFloatState holder, Continuation continuation) {
        this.progress = progress;
        this.dragging = dragging;
        this.holder = holder;
    }

    @Override
    public Object invoke(Object scope, Object offset, Object continuation) {
        dragging.setValue(Boolean.TRUE);
        // Seeding holder here makes the first delta move from where the thumb was drawn, not from
        // a value left by an earlier drag. The scope and offset are unused.
        holder.setFloatValue(progress);
        return Unit.INSTANCE;
    }
}

/** The drag stop: no longer dragging. */
final class DragStopLambda implements Function3 {
    final MutableState dragging;

    DragStopLambda(MutableState dragging, Continuation continuation) {
        this.dragging = dragging;
    }

    @Override
    public Object invoke(Object scope, Object velocity, Object continuation) {
        // Velocity is ignored; the only effect of the stop is to clear the dragging flag.
        dragging.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}

/** photoGrid's effect: brings back into view the item the viewer showed last. */
final class ListEffectLambda implements Function2 {
    /**
     * Supplies the item the viewer showed last. It is called when bringBack runs, not when the
     * lambda is built.
     */
    final Function0 lastViewed;
    final List rows;
    final LazyGridState listState;

    ListEffectLambda(Function0 lastViewed, List rows, LazyGridState listState, Continuation continuation) {
        this.lastViewed = lastViewed;
        this.rows = rows;
        this.listState = listState;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Returns bringBack's own result, which may be the suspension marker, so the effect's
        // coroutine waits on it. The scope argument is unused.
        return PhotoScreenParts.bringBack(lastViewed, rows, listState, (Continuation) continuation);
    }
}

/**
 * photoGrid's content in its BoxWithConstraints (a Function3 of the scope): the grid, then the fast scroller over it;
 * and (kind 1, a Function6) one tile of the grid at the size the content measured; getArity tells Kotlin's checked
 * casts which.
 */
final class GridLambda implements Function3, Function6, FunctionBase {
    final LazyGridState listState;
    final App app;
    final CoroutineScope scope;
    final List rows;
    final Set selection;
    final Function1 onToggle;
    final Function2 onOpen;
    /**
     * Tile size in pixels measured by the kind 0 body. It is 0 in kind 0 itself and is used only
     * by kind 1.
     */
    final int tilePx;
    /**
     * 0 is the box content and 1 a tile. The kind chooses both the arity reported and the invoke
     * that Compose reaches.
     */
    final byte kind;

    /**
     * Box-content constructor: tilePx is 0 and kind is 0.
     */
    GridLambda(LazyGridState listState, App app, CoroutineScope scope, List rows, Set selection, Function1 onToggle, Function2 onOpen) {
        this(listState, app, scope, rows, selection, onToggle, onOpen, 0, (byte) 0);
    }

    GridLambda(LazyGridState listState, App app, CoroutineScope scope, List rows, Set selection, Function1 onToggle, Function2 onOpen, int tilePx, byte kind) {
        this.listState = listState;
        this.app = app;
        this.scope = scope;
        this.rows = rows;
        this.selection = selection;
        this.onToggle = onToggle;
        this.onOpen = onOpen;
        this.tilePx = tilePx;
        this.kind = kind;
    }

    @Override
    public int getArity() {
        // Kotlin's checked casts to a function type compare against this arity. A kind 1 instance
        // therefore passes as a Function6 and a kind 0 one as a Function3, which lets one class
        // serve both roles.
        return kind == 1 ? 6 : 3;
    }

    @Override
    public Object invoke(Object boxScope, Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // The body runs unless the changed bits under mask 0x13 equal 0x12, meaning nothing
        // changed and nothing is forced, and the composer may skip.
        if (composer.shouldExecute((changed & 0x13) != 0x12, changed & 1)) {
            BoxWithConstraintsScope constraints = (BoxWithConstraintsScope) boxScope;
            // The tile size is derived from the box's constraints on every run, so a change of
            // width yields tiles of a new size.
            int px = PhotoScreenParts.tilePx(constraints);
            // The tile content is a new kind 1 GridLambda carrying that size, wrapped under a
            // fixed key through ComposeLambdas before it goes to grid.
            PhotoScreenParts.grid(listState, rows, selection, onToggle, onOpen,
                    (Function6) ComposeLambdas.composableLambda(-1192494183, new GridLambda(listState, app, scope, rows, selection, onToggle, onOpen, px, (byte) 1), composer),
                    composer, 0);
            // The scroller is composed after the grid. It gets the first visible item as its
            // index, the box's max height as its rail, and a jump callback from
            // scroller(listState, scope).
            PhotoComposablesKt.fastScroller(rows, listState.getFirstVisibleItemIndex(), PhotoScreenParts.maxHeight(constraints),
                    PhotoScreenParts.scroller(listState, scope), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object item, Object selected, Object selecting, Object modifier, Object composer, Object changed) {
        // Tile mode: the six arguments are item, selected, selecting, modifier, composer and
        // changed. Changed is ignored and 0 passed, so mediaTile checks its own inputs each time.
        PhotoComposablesKt.mediaTile((MediaItem) item, app, tilePx, (Boolean) selected, (Boolean) selecting, (Modifier) modifier, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}

/** The scaffold's top bar: the selection's actions while items are selected, else the screen's buttons. */
final class TopBarLambda implements Function2 {
    /**
     * Set of selected items. Kind 12 of PhotoActionLambda resets it to an empty set.
     */
    final MutableState selection;
    final PhotosScreenState state;
    final List selectedItems;
    final PhotoActionHandler handler;
    /**
     * When given items, this state opens the items dialog; PhotoActionLambda kind 11 sets it back
     * to null.
     */
    final MutableState itemsDialogList;
    /**
     * When given items, this state opens the delete dialog; PhotoActionLambda kind 18 closes it.
     */
    final MutableState deleteList;
    final boolean showBottomBar;
    final Context context;
    final MutableState flag;
    final Function0 onAccount;
    final Function0 onSettings;
    final Function0 onFolders;

    TopBarLambda(MutableState selection, PhotosScreenState state, List selectedItems, PhotoActionHandler handler, MutableState itemsDialogList,
                 MutableState deleteList, boolean showBottomBar, Context context, MutableState flag, Function0 onAccount, Function0 onSettings,
                 Function0 onFolders) {
        this.selection = selection;
        this.state = state;
        this.selectedItems = selectedItems;
        this.handler = handler;
        this.itemsDialogList = itemsDialogList;
        this.deleteList = deleteList;
        this.showBottomBar = showBottomBar;
        this.context = context;
        this.flag = flag;
        this.onAccount = onAccount;
        this.onSettings = onSettings;
        this.onFolders = onFolders;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Callbacks in order: clear the selection, share (2), save to the phone (3), put the
            // selected items in itemsDialogList (4), and put them in deleteList (4). They are
            // rebuilt on each run, so they act on this composition's selectedItems.
            PhotoScreenParts.topBar(selectedItems, new PhotoActionLambda(selection, (byte) 12),
                    new ActionCallbackLambda(handler, selectedItems, itemsDialogList, selection, (byte) 2),
                    new ActionCallbackLambda(handler, selectedItems, itemsDialogList, selection, (byte) 3),
                    new ActionCallbackLambda(handler, selectedItems, itemsDialogList, selection, (byte) 4),
                    new ActionCallbackLambda(handler, selectedItems, deleteList, selection, (byte) 4),
                    onFolders, onAccount, onSettings, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

/** The scaffold's bottom bar: the caller's content, hidden while selecting. */
final class BottomBarLambda implements Function2 {
    final boolean show;
    final Function2 content;
    final MutableState selection;

    BottomBarLambda(boolean show, Function2 content, MutableState selection) {
        this.show = show;
        this.content = content;
        this.selection = selection;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The selection is read inside the slot, so a change recomposes the bar. The cast to
            // Set holds because clearing stores an empty set, not null.
            PhotoScreenParts.bottomBar(show, content, (Set) selection.getValue(), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

/** The scaffold's snackbar host. */
final class SnackbarLambda implements Function2 {
    final SnackbarHostState hostState;
    final byte kind;

    SnackbarLambda(SnackbarHostState hostState, byte kind) {
        this.hostState = hostState;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The host shows whatever SearchEffectLambda posts to the same hostState.
            SnackbarHostKt.SnackbarHost(hostState, null, null, composer, 0, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

/**
 * The scaffold's content (kind 0, a Function3 of the inner padding): a column (kind 1, its content) of the backup
 * status line, the status card of a running action and the grid; a tap opens an item, a long press selects it.
 */
final class PhotosContentLambda implements Function3 {
    final boolean showBottomBar;
    final App app;
    final Function1 onAction;
    final Function1 onOpen;
    final PhotosScreenState state;
    /**
     * This and the other State fields are read only inside the column body, so their changes
     * recompose that body rather than the whole scaffold.
     */
    final State paused;
    final State pendingCount;
    final State items;
    final State progress;
    final CoroutineScope scope;
    final Context context;
    final State status;
    final MutableState selection;
    final byte kind;

    PhotosContentLambda(boolean showBottomBar, App app, Function1 onAction, Function1 onOpen, PhotosScreenState state, State paused,
                        State pendingCount, State items, State progress, CoroutineScope scope, Context context, State status,
                        MutableState selection) {
        this(showBottomBar, app, onAction, onOpen, state, paused, pendingCount, items, progress, scope, context, status, selection, (byte) 0);
    }

    PhotosContentLambda(boolean showBottomBar, App app, Function1 onAction, Function1 onOpen, PhotosScreenState state, State paused,
                        State pendingCount, State items, State progress, CoroutineScope scope, Context context, State status,
                        MutableState selection, byte kind) {
        this.showBottomBar = showBottomBar;
        this.app = app;
        this.onAction = onAction;
        this.onOpen = onOpen;
        this.state = state;
        this.paused = paused;
        this.pendingCount = pendingCount;
        this.items = items;
        this.progress = progress;
        this.scope = scope;
        this.context = context;
        this.status = status;
        this.selection = selection;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg, Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // Kind 0 is the scaffold's content slot and kind 1 the column inside it.
        if (kind == 0) {
            PaddingValues padding = (PaddingValues) arg;
            // When the caller's bits for padding are undecided (bits 1 and 2 both zero), the
            // composer compares the padding with last time. It marks 4 for changed or 2 for same,
            // so the skip check below has a definite answer.
            int dirty = (changed & 6) == 0 ? changed | (composer.changed(padding) ? 4 : 2) : changed;
            // With the padding the same and no force bit, (dirty & 0x13) equals 0x12, and a
            // composer that may skip keeps the old column.
            if (composer.shouldExecute((dirty & 0x13) != 0x12, dirty & 1)) {
                // The column's content is a new kind 1 instance carrying every captured value, and
                // the padding is applied to the column's modifier.
                ColumnKt.Column(PaddingKt.padding(Modifier.Companion, padding), Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(),
                        (Function3) ComposeLambdas.composableLambda(-295643335, new PhotosContentLambda(showBottomBar, app, onAction, onOpen, state,
                                paused, pendingCount, items, progress, scope, context, status, selection, (byte) 1), composer),
                        composer, 3072, 0);
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
        // In column-content mode the scope argument is not read, so the skip test compares only
        // mask 0x11 against 0x10.
        if (composer.shouldExecute((changed & 0x11) != 0x10, changed & 1)) {
            // The status line is drawn first, from the latest backup status, pending count and
            // paused flag.
            PhotoComposablesKt.backupStatusText((BackupStatus) progress.getValue(), (Integer) pendingCount.getValue(), (Boolean) paused.getValue(), composer, 0);
            OperationState operation = (OperationState) status.getValue();
            // Each branch opens a replace group with its own key, so showing or hiding the card
            // does not shift the slots of freeUpOffer and the grid that follow.
            if (operation != null) {
                composer.startReplaceGroup(-295643334);
                // The status card gets an empty item list and the running operation's message,
                // plus the status state itself.
                new ContentLambda(CollectionsKt.emptyList(), operation.message, status, (byte) 1).invoke(composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-295643333);
                composer.endReplaceGroup();
            }
            PhotoScreenParts.freeUpOffer(state, context, composer, 0);
            // Taps go through opener(onOpen) and long presses through toggler(selection).
            // lastViewed(state) is what ListEffectLambda uses to bring the last viewed item back
            // into view.
            PhotoComposablesKt.photoGrid((List) items.getValue(), (Set) selection.getValue(), PhotoScreenParts.opener(onOpen),
                    PhotoScreenParts.toggler(selection), PhotoScreenParts.lastViewed(state), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

/** The message effect: shows the screen's message as a snackbar. */
final class SearchEffectLambda implements Function2 {
    final State message;
    final SnackbarHostState hostState;
    final PhotosScreenState state;
    final byte kind;

    SearchEffectLambda(State message, SnackbarHostState hostState, PhotosScreenState state, Continuation continuation, byte kind) {
        this.message = message;
        this.hostState = hostState;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Delegates to showMessage and returns its result, which may be the suspension marker. The
        // scope argument is unused.
        return PhotoScreenParts.showMessage(message, hostState, state, (Continuation) continuation);
    }
}

/** The entry effect: queues a backup run. */
final class BackupEffectLambda implements Function2 {
    final PhotosScreenState state;
    final byte kind;

    BackupEffectLambda(PhotosScreenState state, Continuation continuation, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Runs backupOnEntry directly and returns Unit, so the effect ends without suspending.
        PhotoScreenParts.backupOnEntry(state);
        return Unit.INSTANCE;
    }
}

/** Callbacks over one state: 17 and 12 clear the selection, 18 closes the delete dialog, 11 the items dialog. */
final class PhotoActionLambda implements Function0 {
    final MutableState state;
    final byte kind;

    PhotoActionLambda(MutableState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Selection states hold sets, so kinds 17 and 12 store an empty set. Every other kind
        // stores null, the value that closes a dialog.
        state.setValue(kind == 17 || kind == 12 ? SetsKt.emptySet() : null);
        return Unit.INSTANCE;
    }
}

/**
 * The selection's actions: 1 deletes the confirmed items (phone copies to the system trash, Trove copies over WebDAV)
 * and ends the selection, 2 shares, 3 saves Trove items to the phone, 4 puts the items in the given list state (which
 * opens the delete or the add-to-album step); 0 is the end of a delete (the handler refreshes the screen itself).
 */
final class ActionCallbackLambda implements Function0 {
    final PhotoActionHandler handler;
    final List items;
    final MutableState listState;
    final MutableState selection;
    final byte kind;

    ActionCallbackLambda(PhotoActionHandler handler, List items, MutableState listState, MutableState selection, byte kind) {
        this.handler = handler;
        this.items = items;
        this.listState = listState;
        this.selection = selection;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
                // Kind 1 closes the dialog and clears the selection before trashing starts, so the
                // screen leaves selection mode at once.
                listState.setValue(null);
                selection.setValue(SetsKt.emptySet());
                // trashPhotos gets a kind 0 callback, which does nothing when called.
                handler.trashPhotos(items, new ActionCallbackLambda(handler, items, listState, selection, (byte) 0));
                break;
            case 0:
                break;
            case 2:
                // Kind 2 hands the items to launchAction, the share step.
                handler.launchAction(items);
                break;
            case 3:
                // Kind 3 hands the items to backUpPhotos, the save-to-phone step.
                handler.backUpPhotos(items);
                break;
            default:
                // Kind 4 and any kind not listed land here. Storing the items in the given state
                // is what opens the matching dialog.
                listState.setValue(items);
        }
        return Unit.INSTANCE;
    }
}
