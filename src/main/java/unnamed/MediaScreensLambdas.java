/*
 * The composable lambdas and callbacks that MediaScreens hands out: each pager page, the two bars, the info sheet,
 * the pan and zoom of a photo, the delete confirmation's action and the restart blocks that re-call a screen
 * function with its arguments and the re-used change bits.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.FloatState;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import se.valredex.trove.photos.App;

/** One pager page: a zoomable photo, or a video that plays once its thumbnail is tapped while it is the current page. */
final class PagerPageContent implements Function4 {
    /**
     * The page index that the pager passes in selects the element of this list.
     */
    final List items;
    final App app;
    final PagerStateImpl pagerState;
    /**
     * Each photo tap flips this flag.
     */
    final MutableState showChrome;

    PagerPageContent(List items, App app, PagerStateImpl pagerState, MutableState showChrome) {
        this.items = items;
        this.app = app;
        this.pagerState = pagerState;
        this.showChrome = showChrome;
    }

    @Override
    public Object invoke(Object scope, Object pageValue, Object composerValue, Object changed) {
        Composer composer = (Composer) composerValue;
        // The page arrives boxed and is used directly as an index into items.
        int page = (Integer) pageValue;
        MediaItem item = (MediaItem) items.get(page);
        if (!item.isVideo()) {
            // The photo branch and the video branch use different group keys. This keeps the
            // video's remembered playing flag apart from whatever a photo composes.
            composer.startReplaceGroup(-1570357108);
            MediaScreens.photoThumbnail(app, item, new StateToggle(showChrome, false), composer, 0);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1570185030);
            // Each video page remembers its own playing flag. The flag starts false and lasts as
            // long as the page stays composed.
            Object playing = composer.rememberedValue();
            if (playing == Composer.Companion.getEmpty()) {
                playing = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(playing);
            }
            MutableState playingState = (MutableState) playing;
            // A video plays only when its flag is set and its page is the current one. Swiping to
            // page 4 while page 3's flag is true stops page 3 without clearing the flag.
            boolean isPlaying = (Boolean) playingState.getValue() && pagerState.currentPage() == page;
            // The toggle is built with set true, so a tap can only start playback. The toggle
            // never sets the flag back to false.
            MediaScreens.playVideo(app, item, isPlaying, new StateToggle(playingState, true), null, composer, 0);
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}

/** Flips a boolean state (the chrome) or sets it (a video's playing flag). */
final class StateToggle implements Function0 {
    final MutableState state;
    final boolean set;

    StateToggle(MutableState state, boolean set) {
        this.state = state;
        this.set = set;
    }

    @Override
    public Object invoke() {
        // With set true, the state always becomes true. With set false, the state is negated, so
        // false becomes true and true becomes false.
        state.setValue(set || !(Boolean) state.getValue());
        return Unit.INSTANCE;
    }
}

/** The top bar's content inside its AnimatedVisibility. */
final class TopBarLambdas implements Function3 {
    final Function0 onDismiss;
    final MediaItem item;
    final byte kind;

    TopBarLambdas(Function0 onDismiss, MediaItem item, byte kind) {
        this.onDismiss = onDismiss;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        // Only the dismiss action and the item reach the top bar.
        ViewerBars.topBar(onDismiss, item, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}

/**
 * The bottom bar's content: favourite (Trove items), info (the MediaInfo destination through the overlay callback for a
 * phone item, as that screen shows phone items; else the info sheet) and delete (the confirmation). The busy flag
 * holds while a favourite is sent.
 */
final class BottomBarContent implements Function3 {
    final MediaItem item;
    final MutableState busy;
    final Object handler;
    final Function1 overlay;
    final PhotosScreenState state;
    final State favorites;
    final MutableState infoItemState;
    final MutableState actionItemState;

    BottomBarContent(MediaItem item, MutableState busy, Object handler, Function1 overlay, PhotosScreenState state, State favorites,
                     MutableState infoItemState, MutableState actionItemState) {
        this.item = item;
        this.busy = busy;
        this.handler = handler;
        this.overlay = overlay;
        this.state = state;
        this.favorites = favorites;
        this.infoItemState = infoItemState;
        this.actionItemState = actionItemState;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        // Favorite is null for an item with no Trove copy. Otherwise it comes from the current
        // filter state, read again on each invoke.
        Boolean favorite = item.remote != null ? ViewerBars.isFavorite(item, (StateLookupFilter) favorites.getValue()) : null;
        // Each BarAction holds this object and reads its item and its states only when pressed.
        ViewerBars.bottomBar(favorite, (Boolean) busy.getValue(), new BarAction(this, 0), new BarAction(this, 1), new BarAction(this, 2),
                (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}

/** The bottom bar's buttons: 0 favourite, 1 info, 2 delete. */
final class BarAction implements Function0 {
    final BottomBarContent bar;
    final int kind;

    BarAction(BottomBarContent bar, int kind) {
        this.bar = bar;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            // The busy state is passed along with the item, so the bar can show that a favourite
            // is being sent.
            ViewerBars.toggleFavorite(bar.state, bar.item, bar.busy);
        } else if (kind == 1) {
            // A phone item with an overlay callback navigates away by its id. A Trove-only item,
            // or any item when there is no overlay, opens the info sheet by setting infoItemState.
            if (bar.overlay != null && bar.item.local != null) {
                bar.overlay.invoke(bar.item.id);
            } else {
                bar.infoItemState.setValue(bar.item);
            }
        } else {
            // Setting actionItemState to the item is what opens the delete confirmation.
            bar.actionItemState.setValue(bar.item);
        }
        return Unit.INSTANCE;
    }
}

/** The info sheet: mediaInfo of each item in a dark bottom sheet. */
final class ViewerSheets implements Function3 {
    final List items;

    ViewerSheets(List items) {
        this.items = items;
    }

    static void infoSheet(PhotosScreenState state, List items, Function0 onClose, Function0 onAction, Composer composer, int changed) {
        // The sheet body is a composable lambda with a fixed key that wraps ViewerSheets over the
        // given items.
        ViewerBars.sheet(onClose, ComposeLambdas.composableLambda(-1318339766, new ViewerSheets(items), composer), composer, 0);
    }

    @Override
    public Object invoke(Object columnScope, Object composer, Object changed) {
        // The info blocks of all the items are stacked one after another in the sheet's column.
        for (Object item : items) {
            MediaScreens.mediaInfo((MediaItem) item, (Composer) composer, 0);
        }
        return Unit.INSTANCE;
    }
}

/** Pinch zoom (kept at 1x or more) and pan (kept over the enlarged photo by clampOffset; at 1x a drag turns the page). */
final class ZoomDragHandler implements PointerInputEventHandler {
    final FloatState scale;
    final MutableState offset;
    final MutableState size;

    ZoomDragHandler(FloatState scale, MutableState offset, MutableState size) {
        this.scale = scale;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public Object invoke(PointerInputScope scope, Continuation continuation) {
        return ViewerGestures.detectTransform(scope, scale, new Function2() {
            @Override
            public Object invoke(Object pan, Object zoom) {
                // The zoom multiplies the current scale. For example, a scale of 2 with a zoom of
                // 0.4 gives 0.8, which is raised to 1.
                float newScale = Math.max(1.0F, scale.getFloatValue() * (Float) zoom);
                ((MutableFloatState) scale).setFloatValue(newScale);
                // The pan is added to the previous packed offset. The sum is then clamped using
                // the new scale, which is written first, so at a scale of 1 the photo stays in
                // place.
                long moved = PackedOffset.plus(((OffsetBox) offset.getValue()).packed, (Long) pan);
                offset.setValue(new OffsetBox(MediaScreens.clampOffset(size, moved, newScale)));
                return Unit.INSTANCE;
            }
        }, continuation);
    }
}

/** Delete confirmed: closes the dialog and trashes the item; a viewer of that one item closes when it is done. */
final class SheetActionLambda implements Function0 {
    final PhotoActionHandler handler;
    final MediaItem item;
    final MutableState itemState;
    final List items;
    final Function0 onDismiss;

    SheetActionLambda(PhotoActionHandler handler, MediaItem item, MutableState itemState, List items, Function0 onDismiss) {
        this.handler = handler;
        this.item = item;
        this.itemState = itemState;
        this.items = items;
        this.onDismiss = onDismiss;
    }

    @Override
    public Object invoke() {
        // Clearing the state first closes the dialog before the trash request starts.
        itemState.setValue(null);
        handler.trashPhotos(CollectionsKt.listOf(item), new Function0() {
            @Override
            public Object invoke() {
                // When the viewer shows only the deleted item, nothing remains to show, so it is
                // dismissed. With more items the viewer stays open.
                if (items.size() == 1) {
                    onDismiss.invoke();
                }
                return Unit.INSTANCE;
            }
        });
        return Unit.INSTANCE;
    }
}

/** Restart blocks: re-call the screen function with the same arguments. */
final class RestartLambdas implements Function2 {
    final MediaItem item;
    final int changed;
    final byte kind;

    RestartLambdas(MediaItem item, int changed, byte kind) {
        this.item = item;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        // The restart re-calls mediaInfo with the stored change bits. Adding 1 to them sets the
        // force bit, and updateChangedFlags adjusts them for a recomposition restart.
        MediaScreens.mediaInfo(item, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}

final class PagerRestart implements Function2 {
    final PhotosScreenState state;
    final List items;
    final int startIndex;
    final Function0 onDismiss;
    final Function1 overlay;
    final int changed;
    final int defaults;
    final byte kind;

    PagerRestart(PhotosScreenState state, List items, int startIndex, Function0 onDismiss, Function1 overlay, int changed, int defaults, byte kind) {
        this.state = state;
        this.items = items;
        this.startIndex = startIndex;
        this.onDismiss = onDismiss;
        this.overlay = overlay;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        // The stored arguments and the default bits are passed back unchanged, so the pager
        // restarts as it was first called.
        MediaScreens.photoPager(state, items, startIndex, onDismiss, overlay, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}

final class VideoRestart implements Function2 {
    final App app;
    final MediaItem item;
    final boolean isPlaying;
    final Function0 onTap;
    final Function1 overlay;
    final int changed;
    final byte kind;

    VideoRestart(App app, MediaItem item, boolean isPlaying, Function0 onTap, Function1 overlay, int changed, byte kind) {
        this.app = app;
        this.item = item;
        this.isPlaying = isPlaying;
        this.onTap = onTap;
        this.overlay = overlay;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        // The same restart pattern is used for the video player, with the playing flag captured at
        // the time of the original call.
        MediaScreens.playVideo(app, item, isPlaying, onTap, overlay, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
