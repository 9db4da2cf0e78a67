/*
 * Holds three captured values and a kind byte, and on each invoke switches on kind to run one of
 * sixteen bodies, using obj as the scope and, where read, obj2 as Integer change flags. Bodies
 * that read the flags first ask shouldExecute and otherwise call skipToGroupEnd. Bodies that build a
 * layout node follow one fixed order: startNode, then createNode or useNode, then the measure,
 * local map, composite key and modifier setters, then the children. Callbacks are cached through
 * rememberedValue and updateRememberedValue and rebuilt only when a checked input changes or the
 * slot still holds the empty marker. Other bodies pass their values on to a screen function, case
 * 10 moves a scroll offset, and every body returns the same unit value.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import kotlin.Pair;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.os.Build;

import java.util.List;

import se.valredex.trove.photos.App;

/**
 * Each instance is bound to one body by kind, and what firstArg, secondArg and thirdArg hold
 * depends on that body; values that don't match the kind make invoke throw ClassCastException at
 * its casts.
 */
public final class ContentLambda implements Function2 {
    /**
     * Values 0 to 14 select their own case in invoke; any other value, such as 15, runs the
     * default body.
     */
    public final byte kind;
    public final Object thirdArg;
    public final Object secondArg;
    public final Object firstArg;

    /**
     * Builds the kind-5 instance; the host goes into secondArg and the boolean state into
     * thirdArg, the same slots case 5 reads them from.
     */
    public ContentLambda(Modifier modifier, MutableState booleanState, Function2 content) {
        this.kind = 5;
        this.firstArg = modifier;
        this.thirdArg = booleanState;
        this.secondArg = content;
    }

    /**
     * obj is the scope in every body except case 10, where it is a Float target offset; obj2 is
     * read as Integer flags only by cases 0, 1, 2, 5, 12, 13 and the default.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte index = this.kind;
        // Read once before the switch so every case can use them; empty is the marker compared
        // with rememberedValue to tell whether a slot must be filled.
        Modifier.Companion emptyModifier = Modifier.Companion;
        // Stays null unless case 1 finds a ResultState in its state.
        ResultState resultState = null;
        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
        Object empty = Composer.Companion.getEmpty();
        Unit unit = Unit.INSTANCE;

        switch (index) {
            case 0:
                {
                    Context context = (Context) firstArg;
                    ContentState contentState = (ContentState) secondArg;
                    State requested = (MutableState) thirdArg;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;

                    // Bit 0 and the low two bits of changed decide through shouldExecute whether the
                    // body runs; when it returns false, skipToGroupEnd is called and nothing below
                    // runs.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // This partial-selection test must come before the plain denied test,
                        // because both need requested to be true and hasMediaAccess to be false.
                        // Example: on SDK 34 with READ_MEDIA_VISUAL_USER_SELECTED returning 0
                        // (granted) the first message shows; on SDK 33, or without that
                        // permission, the same request gets the second message.
                        if ((Boolean) requested.getValue() && Build.VERSION.SDK_INT >= 34
                                && context.checkSelfPermission("android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0
                                && !AppActions.hasMediaAccess(context)) {
                            composer.startReplaceGroup(-826661672);
                            MessageDisplay.text("You allowed only some photos. Backups would silently miss the rest, so please allow all photos and videos.",
                                    null, ((AppColorScheme) composer.consume(LocalColorScheme.LOCAL)).error, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138);
                            composer.endReplaceGroup();
                        } else if ((Boolean) requested.getValue() && !AppActions.hasMediaAccess(context)) {
                            composer.startReplaceGroup(-826391662);
                            MessageDisplay.text("Access was not granted. You can allow it in the app's settings.", null,
                                    ((AppColorScheme) composer.consume(LocalColorScheme.LOCAL)).error, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-826260966);
                            composer.endReplaceGroup();
                        }

                        // Remembered click handler, recreated when the state changes
                        boolean zChanged = composer.changed(contentState);
                        Object nextSlot = composer.rememberedValue();
                        // The handler is rebuilt only when contentState differs from the previous
                        // pass or the slot is empty; otherwise the stored ActionLambda is reused.
                        if (zChanged || nextSlot == empty) {
                            nextSlot = new ActionLambda(contentState, (byte) 15);
                            composer.updateRememberedValue(nextSlot);
                        }
                        Function0 key = (Function0) nextSlot;
                        // Kept in a local because the settings button below reuses the same width
                        // modifier.
                        Modifier fillWidth = ModifierFactory.FILL_MAX_WIDTH;
                        Buttons.primaryButton(key, fillWidth, false, null, null, null, null, null, UiParts.permissionButtonContent, composer, 805306416, 508);

                        // The settings button appears whenever a request has been made, whether or
                        // not access was then granted.
                        if ((Boolean) requested.getValue()) {
                            composer.startReplaceGroup(-826068208);
                            boolean zChanged2 = composer.changed(context);
                            Object nextSlot2 = composer.rememberedValue();
                            // Rebuilt only when context changes, the same caching rule as the
                            // primary button.
                            if (zChanged2 || nextSlot2 == empty) {
                                nextSlot2 = new ContextLambda(context, (byte) 3);
                                composer.updateRememberedValue(nextSlot2);
                            }
                            Buttons.secondaryButton((Function0) nextSlot2, fillWidth, false, null, null, null, null, UiParts.settingsButtonContent, composer, 805306416, 508);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-825689574);
                            composer.endReplaceGroup();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    List list = (List) firstArg;
                    String str2 = (String) secondArg;
                    State operationState = (MutableState) thirdArg;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;

                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // The last padding value is 12 when the list is empty and 0 when a row of
                        // buttons follows; an empty list therefore gives 16, 12, 8, 12.
                        Modifier modifier = LayoutModifiers.paddingEdges(emptyModifier, 16.0f, 12.0f, 8.0f, list.isEmpty() ? 12.0f : 0.0f, 0);
                        MeasurePolicy columnMeasure = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                        // The composite key, the local map and the materialized modifier are taken
                        // before startNode, then applied to the node after it is created or
                        // reused.
                        int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap compositionState = composer.getCurrentCompositionLocalMap();
                        Modifier modifier2 = ComposedModifierKt.materializeModifier(composer, modifier);
                        composer.startReusableNode();
                        // inserting chooses between building a new node with nodeFactory and
                        // reusing the node already there.
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Function2 measureSetter = ComposeUiNode.Companion.getSetMeasurePolicy();
                        NodeUpdater.set(measureSetter, composer, columnMeasure);
                        Function2 localsSetter = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        NodeUpdater.set(localsSetter, composer, compositionState);
                        Integer keyValue = compositeKey;
                        Function2 keySetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        NodeUpdater.set(keySetter, composer, keyValue);
                        // Follows the key setter, as in every node built in this method.
                        NodeUpdater.syncKeyHash(composer);
                        Function2 modifierSetter = ComposeUiNode.Companion.getSetModifier();
                        NodeUpdater.set(modifierSetter, composer, modifier2);

                        // First child of the column, drawn in the secondary color.
                        MessageDisplay.text(str2, null, ((AppColorScheme) composer.consume(LocalColorScheme.LOCAL)).secondary, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);

                        // Only a ResultState shows the indicator; any other OperationState leaves
                        // resultState null and takes the empty group.
                        OperationState value = (OperationState) operationState.getValue();
                        if (value instanceof ResultState) {
                            resultState = (ResultState) value;
                        }
                        if (resultState == null) {
                            composer.startReplaceGroup(1332934611);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1332934612);
                            boolean resultChanged = composer.changed(resultState);
                            Object nextSlot = composer.rememberedValue();
                            // The indicator's callback is rebuilt when resultState changes.
                            if (resultChanged || nextSlot == empty) {
                                nextSlot = new ActionLambda(resultState, (byte) 27);
                                composer.updateRememberedValue(nextSlot);
                            }
                            ProgressIndicators.indicator((Function0) nextSlot, LayoutModifiers.paddingEdges(ModifierFactory.FILL_MAX_WIDTH, 0.0f, 8.0f, 8.0f, 0.0f, 9), 0L, 0L, 0, 0.0f, null, composer, 48);
                            composer.endReplaceGroup();
                        }

                        if (!list.isEmpty()) {
                            composer.startReplaceGroup(1333233917);
                            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                            Modifier alignModifier = RowScopeInstance.INSTANCE.align(Modifier.Companion, centerVertically);
                            // A second node, nested in the column, laid out as a row with start
                            // and top alignment.
                            MeasurePolicy rowMeasure = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 0);
                            int rowKey = Long.hashCode(composer.getCompositeKeyHashCode());
                            CompositionLocalMap compositionState2 = composer.getCurrentCompositionLocalMap();
                            Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, alignModifier);
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            NodeUpdater.set(measureSetter, composer, rowMeasure);
                            NodeUpdater.set(localsSetter, composer, compositionState2);
                            // The row sets its composite key through applyCompositeKey instead of
                            // the setter plus syncCompositeKey pair used for the column.
                            NodeUpdater.setKeyHash(rowKey, composer, keySetter, composer);
                            NodeUpdater.set(modifierSetter, composer, rowModifier);

                            composer.startReplaceGroup(-1751982991);
                            // One button per (label, action) pair
                            for (Pair item : (List<Pair>) list) {
                                String label = (String) item.getFirst();
                                BitmapUtils.textButton((Function0) item.getSecond(), null, false, null, null, null,
                                        (Function3) ComposeLambdas.composableLambda(-455375776, new TextLambda(label, (byte) 8), composer), composer, 805306368, 510);
                            }
                            // These three calls close, in order, the loop group, the row node
                            // (endNode()) and the branch group opened before the row.
                            composer.endReplaceGroup();
                            composer.endNode();
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1333418429);
                            composer.endReplaceGroup();
                        }
                        // Closes the column node opened by startNode above.
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    ItemLocation location = (ItemLocation) firstArg;
                    String str = (String) secondArg;
                    Boolean nm = (Boolean) thirdArg;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;

                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        String str3 = location.label;
                        // nm picks the suffix: null adds nothing, true adds the moving sentence,
                        // false the adding one; with nm false the message ends in "Now: adding
                        // without moving.".
                        String str2 = nm != null
                                ? "\n\nNow: ".concat(nm.booleanValue() ? "moving them into the folder." : "adding without moving.")
                                : "";

                        // The folder label is quoted first, str sits between the fixed phrases,
                        // and the suffix from nm is appended after the builder returns.
                        StringBuilder sb = new StringBuilder("\"").append(str3).append("\" is the folder ").append(str).append(" in Trove. Moving files the photos there, so they also show up in that folder on your computers. Or add them to the album and leave them where they are.\n\nThis is remembered for this album; change it from the album's menu.");
                        sb.append(str2);
                        String msg = sb.toString();

                        // The message uses no explicit color, unlike the warning texts in case 0.
                        MessageDisplay.text(msg, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    ItemLocation location = (ItemLocation) firstArg;
                    List skippedCount = (List) secondArg;
                    Function0 cr = (Function0) thirdArg;
                    Composer composer = (Composer) obj;

                    // Passes location, the list and the callback straight on with flags from
                    // updateChangedFlags(1); obj2 is not read and no shouldExecute check is made here.
                    ContentTargets.locationList(location, skippedCount, cr, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            case 4:
                {
                    Function0 callback = (Function0) firstArg;
                    Object np = secondArg;
                    Function2 content = (Function2) thirdArg;
                    Composer composer = (Composer) obj;

                    // Same forwarding shape as case 3, with updateChangedFlags(385).
                    ContentTargets.resolverSection(callback, np, content, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                    return unit;
                }
            case 5:
                {
                    Modifier modifier = (Modifier) firstArg;
                    MutableState focusedState = (MutableState) thirdArg;
                    Function2 host = (Function2) secondArg;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;

                    // Early-return form of the shouldExecute check used by the other bodies.
                    if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        composer.skipToGroupEnd();
                        return unit;
                    }
                    Object modifierKey = composer.rememberedValue();
                    // Filled only when the slot is empty, with no changed check, so the first
                    // ActionLambda built from focusedState is reused on every later pass even if a different
                    // focusedState arrives.
                    if (modifierKey == empty) {
                        modifierKey = new ActionLambda(focusedState, (byte) 2);
                        composer.updateRememberedValue(modifierKey);
                    }

                    // The remembered handler is attached to the caller's modifier before it is
                    // materialized for the node.
                    Modifier modifierWithKey = FocusChangedModifierKt.onFocusChanged(modifier, (Function1) modifierKey);
                    MeasurePolicy composableItem = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), true);
                    int identityHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap compositionState = composer.getCurrentCompositionLocalMap();
                    Modifier extendedModifier = ComposedModifierKt.materializeModifier(composer, modifierWithKey);

                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }

                    NodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, composableItem);
                    NodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, compositionState);
                    Integer hashValue = identityHash;
                    NodeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, hashValue);
                    NodeUpdater.syncKeyHash(composer);
                    NodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, extendedModifier);

                    // host supplies the box's children and is called only after all four setters
                    // have run.
                    host.invoke(composer, 0); composer.endNode();
                    return unit;
                }
            case 6:
                {
                    Function1 callback = (Function1) firstArg;
                    Modifier modifier = (Modifier) secondArg;
                    Function1 callbackKey = (Function1) thirdArg;
                    Composer scope = (Composer) obj;

                    // Passes both callback keys and the modifier on with updateChangedFlags(49).
                    ContentTargets.callbackSection(callback, modifier, callbackKey, scope, RecomposeScopeImplKt.updateChangedFlags(49));
                    return unit;
                }
            case 7:
                {
                    PhotoRef ref = (PhotoRef) firstArg;
                    StateLookup lookup = (StateLookup) secondArg;
                    Function2 content = (Function2) thirdArg;
                    Composer composer = (Composer) obj;

                    // Passes the photo reference, the lookup and the host on with updateChangedFlags(1).
                    ContentTargets.refView(ref, lookup, content, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            case 8:
                {
                    Modifier modifier = (Modifier) firstArg;
                    Lines lines = (Lines) secondArg;
                    Function2 content = (Function2) thirdArg;
                    Composer composer = (Composer) obj;

                    ContentTargets.linesSection(modifier, lines, content, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                    return unit;
                }
            case 9:
                {
                    PhotosScreenState screenState = (PhotosScreenState) firstArg;
                    Function0 cb = (Function0) secondArg;
                    Function2 runner = (Function2) thirdArg;
                    Composer composer = (Composer) obj;

                    // Passes the screen state, callback and runner on with updateChangedFlags(9).
                    PhotoBrowserComposables.showGroupedByLocation(screenState, cb, runner, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                    return unit;
                }
            case 10:
                {
                    Ref.FloatRef rowsState = (Ref.FloatRef) firstArg;
                    Scroller scroller = (Scroller) secondArg;
                    Flinger flinger = (Flinger) thirdArg;
                    // Here obj is a Float target offset, obj2 is unused and no scope is involved.
                    float range = (Float) obj;

                    // Scroll by the distance still missing and record what was consumed
                    long delta = scroller.toOffset(scroller.reverseIfNeeded(range - rowsState.element));
                    Scroller target = flinger.scroller;
                    // reverseIfNeeded is applied to the request and again to the result, so
                    // consumed is converted back the same way the request was. Example: range 100
                    // with offset 40 asks for 60; if 50 is consumed the offset becomes 90, and the
                    // next call asks for 10.
                    float consumed = scroller.reverseIfNeeded(scroller.toFloat(target.dispatchScroll(target.scrollScope, delta, 1)));
                    // Adds only what was consumed, not the delta requested, so any gap left over
                    // shows up again in the next call's range minus offset.
                    rowsState.element += consumed;
                    return unit;
                }
            case 11:
                {
                    String caption = (String) firstArg;
                    Function0 callback = (Function0) secondArg;
                    Function2 content = (Function2) thirdArg;
                    Composer composer = (Composer) obj;

                    // Passes the caption, callback and host on with updateChangedFlags(391).
                    ContentTargets.captionedContent(caption, callback, content, composer, RecomposeScopeImplKt.updateChangedFlags(391));
                    return unit;
                }
            case 12:
                {
                    App app = (App) firstArg;
                    Function0 onClick = (Function0) secondArg;
                    MutableState clickedState = (MutableState) thirdArg;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;

                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // The non-short-circuit | makes both changed and changedInstance run on
                        // every pass; clickedState is not checked, so a new clickedState alone does not rebuild the
                        // AppLambda.
                        boolean zChanged = composer.changed(app) | composer.changedInstance(onClick);
                        Object nextSlot = composer.rememberedValue();
                        if (zChanged || nextSlot == empty) {
                            nextSlot = new AppLambda(app, onClick, clickedState, (byte) 15);
                            composer.updateRememberedValue(nextSlot);
                        }
                        // The button's label comes from PhotoIds.actionLabel, not from the
                        // captured values.
                        BitmapUtils.textButton((Function0) nextSlot, null, false, null, null, null, PhotoIds.actionLabel, composer, 805306368, 510);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 13:
                {
                    String possName = (String) firstArg;
                    String possBody = (String) secondArg;
                    Function2 content = (Function2) thirdArg;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;

                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // Modifiers are applied in this order: top insets, bottom insets,
                        // scrolling with a remembered scroll state, then 24 padding on all sides.
                        Modifier modifier = LayoutModifiers.padding(ScrollKt.verticalScroll(WindowInsetsPadding_androidKt.navigationBarsPadding(WindowInsetsPadding_androidKt.statusBarsPadding(emptyModifier)), ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), 24.0f);
                        MeasurePolicy measure = ColumnKt.columnMeasurePolicy(Arrangements.spacedBy(16.0f), Alignment.Companion.getStart(), composer, 6);
                        int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap compositionState = composer.getCurrentCompositionLocalMap();
                        Modifier wrappedModifier = ComposedModifierKt.materializeModifier(composer, modifier);

                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }

                        NodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measure);
                        NodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, compositionState);
                        Integer keyValue = compositeKey;
                        NodeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, keyValue);
                        NodeUpdater.syncKeyHash(composer);
                        NodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, wrappedModifier);

                        // Children come in call order: a 24-high spacer, a 48-size icon in the
                        // primary color, the title, the body in the subtle color, then the host's
                        // content.
                        SpacerKt.Spacer(ModifierFactory.height(emptyModifier, 24.0f), composer, 0);

                        ImageVector icon = MediaRows.icon();
                        Modifier sizedModifier = ModifierFactory.size(emptyModifier, 48.0f);
                        CompositionLocal colorsKey = LocalColorScheme.LOCAL;
                        IconViews.icon(icon, null, sizedModifier, ((AppColorScheme) composer.consume(colorsKey)).primary, composer, 432, 0);

                        CompositionLocal typographyKey = LocalAppTypography.LOCAL;
                        // The title uses titleStyle and no explicit color; the body below adds the
                        // subtle color to bodyStyle.
                        MessageDisplay.text(possName, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, ((AppTypography) composer.consume(typographyKey)).titleMedium, composer, 0, 0, 131070);

                        TextStyle bodyStyle = ((AppTypography) composer.consume(typographyKey)).bodyMedium;
                        MessageDisplay.text(possBody, null, ((AppColorScheme) composer.consume(colorsKey)).onSurfaceVariant, 0L, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066);
                        content.invoke(composer, 0); composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 14:
                {
                    App app = (App) firstArg;
                    MediaItem mediaItem = (MediaItem) secondArg;
                    Function0 onClick = (Function0) thirdArg;
                    Composer composer = (Composer) obj;

                    // Passes the app, the media item and the callback on with updateChangedFlags(457).
                    MediaScreens.photoThumbnail(app, mediaItem, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(457));
                    return unit;
                }
            default:
                {
                    // Runs for kind 15 and for any other kind outside 0 to 14.
                    ServiceStatus status = (ServiceStatus) firstArg;
                    Function4 showActionChanger = (Function4) secondArg;
                    Function2 host = (Function2) thirdArg;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;

                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        PhotoRef ref = status.ref;
                        // Two separate remembered StatusTask slots, kinds 0 and 1, are each
                        // checked against status on their own and rebuilt when it changes.
                        boolean zChanged = composer.changed(status);
                        Object nextSlot = composer.rememberedValue();
                        if (zChanged || nextSlot == empty) {
                            nextSlot = new StatusTask(status, null, (byte) 0);
                            composer.updateRememberedValue(nextSlot);
                        }
                        // Both effects are launched with ref as the key argument.
                        EffectsKt.LaunchedEffect(ref, (Function2) nextSlot, composer, 0);

                        boolean zChanged2 = composer.changed(status);
                        Object nextSlot2 = composer.rememberedValue();
                        if (zChanged2 || nextSlot2 == empty) {
                            nextSlot2 = new StatusTask(status, null, (byte) 1);
                            composer.updateRememberedValue(nextSlot2);
                        }
                        EffectsKt.LaunchedEffect(ref, (Function2) nextSlot2, composer, 0);
                        // Runs after both launchEffect calls, passing ref and host with flags 0.
                        showActionChanger.invoke(ref, host, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * Stores the values under the given kind, with a Provider as the third value.
     */
    public ContentLambda(Object firstArg, Object secondArg, Function0 thirdArg, int flags, byte kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * General constructor used for every kind besides the dedicated kind-5 form.
     */
    public ContentLambda(Object firstArg, Object secondArg, Object thirdArg, byte kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }
}
