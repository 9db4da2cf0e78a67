/*
 * Builds the backup settings screen as one composable body. It reads the current values from the
 * injected state holders and emits, in a fixed order, toggle rows, two clickable navigation rows,
 * the free-up-space controls, the account line with its sign-in button and an app note. Each
 * change callback is cached in the composer's positional slots and rebuilt only when its keys
 * change, so the order of rememberedValue calls must stay the same on every pass. The conditional
 * low-storage chips sit inside keyed replace groups so that showing or hiding them keeps the slot
 * table consistent.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.List;

public final class BackupSettingsContent implements ActionRunner2 {
    public final BooleanState accountState;
    /**
     * Passed to clickable as the click action of the Phone folders row.
     */
    public final ActionSource modifierFactory;
    /**
     * Passed to clickable as the click action of the Photos library row.
     */
    public final ActionSource paddingFactory;
    /**
     * Read for the stored upload_pattern shown under Photos library, and used as a key for every
     * cached callback, so a new instance rebuilds them all.
     */
    public final MediaStoreHelper preferences;
    /**
     * The four BooleanState fields that follow each back one toggle row and are handed to that
     * row's BackupToggleAction.
     */
    public final BooleanState pauseBackup;
    public final BooleanState signInAction;
    public final ActionSource backupAction;
    public final BooleanState onlyWhileCharging;
    public final BooleanState backupPhotosOverMobile;
    public final BooleanState offerRemoval;
    public final BooleanState backupVideosOverMobile;
    /**
     * Current keep duration passed to the picker; its callback is keyed only on preferences.
     */
    public final IntState keepDuration;
    /**
     * Selected low-storage threshold; a chip is shown as selected when its number equals this
     * value.
     */
    public final IntState lowStorageThreshold;

    public BackupSettingsContent(MediaStoreHelper preferences, ActionSource backupAction, ActionSource modifierFactory, ActionSource paddingFactory, BooleanState pauseBackup, BooleanState backupPhotosOverMobile, BooleanState backupVideosOverMobile, BooleanState onlyWhileCharging, IntState keepDuration, BooleanState offerRemoval, IntState lowStorageThreshold, BooleanState accountState, BooleanState signInAction) {
        this.preferences = preferences;
        this.backupAction = backupAction;
        this.modifierFactory = modifierFactory;
        this.paddingFactory = paddingFactory;
        this.pauseBackup = pauseBackup;
        this.backupPhotosOverMobile = backupPhotosOverMobile;
        this.backupVideosOverMobile = backupVideosOverMobile;
        this.onlyWhileCharging = onlyWhileCharging;
        this.keepDuration = keepDuration;
        this.offerRemoval = offerRemoval;
        this.lowStorageThreshold = lowStorageThreshold;
        this.accountState = accountState;
        this.signInAction = signInAction;
    }

    /**
     * Takes the composer and the packed change flags and always returns Unit.INSTANCE; the rows
     * are emitted only when the composer says this pass must run.
     */
    @Override
    public final Object renderContent(Object obj, Object obj2) {
        ActionScope composer = (ActionScope) obj;
        int flags = (Integer) obj2;
        // Bit 0 of flags is handed to shouldExecute, and the second argument is false only when
        // the low two bits equal 2. When this returns false, the else branch calls skipToGroupEnd,
        // so none of the UI below is emitted.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            SettingsComponents.header("Backup", composer, 6);
            BooleanState booleanState = this.pauseBackup;
            // The value is read before the callback is looked up, so the toggle shows the state as
            // it stands on this pass.
            boolean booleanValue = (Boolean) booleanState.getValue();
            MediaStoreHelper mediastoringHelper = this.preferences;
            // A non-short-circuit | is used so both changed calls always run; each one consumes a
            // slot, and skipping one would shift every later slot.
            boolean changed = composer.changed(mediastoringHelper) | composer.changedInstance(this.backupAction);
            Object rememberedPause = composer.rememberedValue();
            StateLookup empty = ComposerDefaults.empty;
            // The callback is rebuilt when either key changed or when the slot still holds the
            // empty marker on the first pass; otherwise the cached instance is reused.
            if (changed || rememberedPause == empty) {
                // The byte tag is 0 here and 1, 2 and 3 in the three rows below, giving each
                // toggle a BackupToggleAction with a distinct tag over its own state.
                rememberedPause = new BackupToggleAction(mediastoringHelper, this.backupAction, booleanState, (byte) 0);
                composer.updateRememberedValue(rememberedPause);
            }
            SettingsComponents.toggleItem("Pause backup", null, booleanValue, (ActionCallback) rememberedPause, composer, 54);
            BooleanState booleanState2 = this.backupPhotosOverMobile;
            boolean booleanValue2 = (Boolean) booleanState2.getValue();
            // This repeats the same key check for the second toggle. It needs its own changed
            // calls because each remembered slot is read in sequence.
            boolean changed2 = composer.changed(mediastoringHelper) | composer.changedInstance(this.backupAction);
            Object rememberedPhotos = composer.rememberedValue();
            if (changed2 || rememberedPhotos == empty) {
                rememberedPhotos = new BackupToggleAction(mediastoringHelper, this.backupAction, booleanState2, (byte) 1);
                composer.updateRememberedValue(rememberedPhotos);
            }
            SettingsComponents.toggleItem("Back up photos over mobile data", "Otherwise only on Wi-Fi", booleanValue2, (ActionCallback) rememberedPhotos, composer, 54);
            BooleanState booleanState3 = this.backupVideosOverMobile;
            boolean booleanValue3 = (Boolean) booleanState3.getValue();
            boolean changed3 = composer.changed(mediastoringHelper) | composer.changedInstance(this.backupAction);
            Object rememberedVideos = composer.rememberedValue();
            if (changed3 || rememberedVideos == empty) {
                rememberedVideos = new BackupToggleAction(mediastoringHelper, this.backupAction, booleanState3, (byte) 2);
                composer.updateRememberedValue(rememberedVideos);
            }
            SettingsComponents.toggleItem("Back up videos over mobile data", "Videos can be large", booleanValue3, (ActionCallback) rememberedVideos, composer, 54);
            BooleanState booleanState4 = this.onlyWhileCharging;
            boolean booleanValue4 = (Boolean) booleanState4.getValue();
            boolean changed4 = composer.changed(mediastoringHelper) | composer.changedInstance(this.backupAction);
            Object rememberedCharging = composer.rememberedValue();
            if (changed4 || rememberedCharging == empty) {
                rememberedCharging = new BackupToggleAction(mediastoringHelper, this.backupAction, booleanState4, (byte) 3);
                composer.updateRememberedValue(rememberedCharging);
            }
            SettingsComponents.toggleItem("Only while charging", null, booleanValue4, (ActionCallback) rememberedCharging, composer, 54);

            // Phone folders row
            FillModifier fillWidth = SizeModifiers.fillMaxWidth;
            // The row fills the width, becomes clickable with modifierFactory as its action, and
            // then gets 16 of padding, so the padding lies inside the clickable area.
            Modifier phoneFoldersRow = LayoutModifiers.padding(PaintUtils.clickable(fillWidth, false, null, this.modifierFactory, 15), 16.0F);
            VerticalAlignment centerVertically = UiDefaults.centerVertically;
            HorizontalArrangement arrangeStart = Arrangements.start;
            RowMeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(arrangeStart, centerVertically, composer, 0);
            // The compound key hash is captured before the node starts, so the value stored on the
            // node is the one for this position.
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            DefaultValueType localMap = composer.currentLocalMap();
            Modifier rowModifier = PaintUtils.materializeModifier(composer, phoneFoldersRow);
            NodeFactory.companion.getClass();
            // Node emission follows a fixed pattern: start a reusable node, create it when the
            // composer is inserting for the first time or reuse the existing one, then set the
            // measure policy, local map, key hash and modifier, and finally close it with
            // endGroup(true).
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            ComposableContent creator = Node.factory;
            if (inserting) {
                composer.createNode(creator);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = UiDefaults.setMeasurePolicy;
            NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
            NodeSetter setLocalMap = UiDefaults.setLocalMap;
            NodeUpdater.set(setLocalMap, composer, localMap);
            Integer keyHashValue = keyHash;
            KeyHashSetter setKeyHash = UiDefaults.setCompositeKeyHash;
            NodeUpdater.set(setKeyHash, composer, keyHashValue);
            // This syncs the key hash after it is set on the row node; the inner column and the
            // later nodes use ComposeHelpers.setKeyHash instead.
            NodeUpdater.syncKeyHash(composer);
            NodeSetter setModifier = UiDefaults.setModifier;
            NodeUpdater.set(setModifier, composer, rowModifier);
            HorizontalAlignment alignStart = UiDefaults.alignStart;
            VerticalArrangement arrangeTop = Arrangements.top;
            // A top-arranged, start-aligned column nested in the row stacks the title above the
            // caption.
            ColumnMeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(arrangeTop, alignStart, composer, 0);
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            DefaultValueType columnLocalMap = composer.currentLocalMap();
            EmptyModifier emptyModifier = EmptyModifier.instance;
            Modifier columnModifier = PaintUtils.materializeModifier(composer, emptyModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(creator);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.set(setLocalMap, composer, columnLocalMap);
            ComposeHelpers.setKeyHash(columnKeyHash, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, columnModifier);
            TextComponents.text("Phone folders", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, Themes.typography(composer).titleStyle, composer, 6, 0, 131070);
            TextStyle captionStyle = Themes.typography(composer).captionStyle;
            CompositionLocal localColors = ColorLocals.localColors;
            // The caption takes the mutedText color from the ColorScheme provided through
            // localColors, which sets it apart from the title.
            TextComponents.text("Which folders on this phone are backed up", null, ((ColorScheme) composer.consume(localColors)).mutedText, 0L, 0L, 0L, 0, false, 0, 0, captionStyle,
                    composer, 6, 0, 131066);
            // The first endGroup closes the inner column and the second closes the row; one close
            // is needed per startReusableNode.
            composer.endGroup(true);
            composer.endGroup(true);

            // Photos library row
            Modifier libraryRow = LayoutModifiers.padding(PaintUtils.clickable(fillWidth, false, null, this.paddingFactory, 15), 16.0F);
            RowMeasurePolicy libraryRowPolicy = RowPolicies.rowMeasurePolicy(arrangeStart, centerVertically, composer, 0);
            int libraryKeyHash = Long.hashCode(composer.compoundKeyHash);
            DefaultValueType libraryLocalMap = composer.currentLocalMap();
            Modifier libraryRowModifier = PaintUtils.materializeModifier(composer, libraryRow);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(creator);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, libraryRowPolicy);
            NodeUpdater.set(setLocalMap, composer, libraryLocalMap);
            ComposeHelpers.setKeyHash(libraryKeyHash, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, libraryRowModifier);
            ColumnMeasurePolicy libraryColumnPolicy = ColumnPolicies.columnMeasurePolicy(arrangeTop, alignStart, composer, 0);
            int libraryColumnKeyHash = Long.hashCode(composer.compoundKeyHash);
            DefaultValueType libraryColumnLocalMap = composer.currentLocalMap();
            Modifier libraryColumnModifier = PaintUtils.materializeModifier(composer, emptyModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(creator);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, libraryColumnPolicy);
            NodeUpdater.set(setLocalMap, composer, libraryColumnLocalMap);
            ComposeHelpers.setKeyHash(libraryColumnKeyHash, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, libraryColumnModifier);
            TextComponents.text("Photos library", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, Themes.typography(composer).titleStyle, composer, 6, 0, 131070);
            // This reads upload_pattern from the helper's SharedPreferences each time it
            // recomposes; it is null when the key was never stored.
            String uploadPattern = ((SharedPreferences) mediastoringHelper.sharedPreferences).getString("upload_pattern", null);
            // Without a stored pattern the caption reads "Uploads go to /Photos/{year}/{month};
            // library folders"; a stored pattern replaces only the middle part.
            String uploadInfo = ComposeHelpers.concat("Uploads go to ", uploadPattern == null ? "/Photos/{year}/{month}" : uploadPattern, "; library folders");
            TextStyle libraryCaptionStyle = Themes.typography(composer).captionStyle;
            TextComponents.text(uploadInfo, null, ((ColorScheme) composer.consume(localColors)).mutedText, 0L, 0L, 0L, 0, false, 0, 0, libraryCaptionStyle, composer, 0, 0, 131066);
            composer.endGroup(true);
            composer.endGroup(true);

            MaterialWidgets.divider(null, 0.0F, 0L, composer, 0, 7);
            SettingsComponents.header("Editing", composer, 6);
            // The editing options come as one prebuilt block that is placed between the two
            // dividers.
            SettingsComponents.editingOptions(0, composer);
            MaterialWidgets.divider(null, 0.0F, 0L, composer, 0, 7);
            SettingsComponents.header("Free up space", composer, 6);
            TextComponents.text("Keep recent photos and videos on the phone for:", LayoutModifiers.paddingSymmetricDefault(emptyModifier, 16.0F, 0.0F, 2), 0L, 0L, 0L, 0L, 0, false,
                    0, 0, Themes.typography(composer).bodyStyle, composer, 54, 0, 131068);
            IntState keepDuration = this.keepDuration;
            int keepDays = keepDuration.getIntValue();
            // Only preferences is a key here, unlike the toggles, because PreferenceCallback is
            // not given backupAction.
            boolean changedKeep = composer.changed(mediastoringHelper);
            Object rememberedKeep = composer.rememberedValue();
            if (changedKeep || rememberedKeep == empty) {
                // Byte 15 marks the keep-duration callback, and the offer toggle below uses 16
                // with its own state.
                rememberedKeep = new PreferenceCallback(mediastoringHelper, keepDuration, (byte) 15);
                composer.updateRememberedValue(rememberedKeep);
            }
            SettingsComponents.keepDurationPicker(keepDays, (ActionCallback) rememberedKeep, composer, 0);
            ReadableState offerRemoval = this.offerRemoval;
            boolean booleanValue5 = (Boolean) offerRemoval.getValue();
            boolean changedOffer = composer.changed(mediastoringHelper);
            Object rememberedOffer = composer.rememberedValue();
            if (changedOffer || rememberedOffer == empty) {
                rememberedOffer = new PreferenceCallback(mediastoringHelper, offerRemoval, (byte) 16);
                composer.updateRememberedValue(rememberedOffer);
            }
            SettingsComponents.toggleItem("Offer when storage is low",
                    "When the phone runs low, offer to remove photos and videos older than this that are safely in Trove",
                    booleanValue5, (ActionCallback) rememberedOffer, composer, 54);
            // The state is read again rather than reusing booleanValue5. Either value is the one
            // read on this pass.
            if ((Boolean) offerRemoval.getValue()) {
                // Each branch opens a replace group with its own key, so switching between showing
                // and hiding the chips replaces that slot range instead of misreading it.
                composer.startReplaceGroup(196869358);
                TextComponents.text("Low means less than this much free:", LayoutModifiers.paddingSymmetricDefault(emptyModifier, 16.0F, 0.0F, 2), 0L, 0L, 0L, 0L, 0, false, 0, 0,
                        Themes.typography(composer).bodyStyle, composer, 54, 0, 131068);
                // The chip row scrolls horizontally with a remembered scroll state and has 16 of
                // horizontal padding and 4 of vertical padding.
                Modifier chipRow = LayoutModifiers.paddingSymmetric(MaterialWidgets.horizontalScroll(MaterialWidgets.rememberScrollState(composer)), 16.0F, 4.0F);
                // The chips are spaced 8 apart, so four chips need three gaps of 8.
                RowMeasurePolicy chipRowPolicy = RowPolicies.rowMeasurePolicy(new SpacedArrangement(8.0F, true, new AlignmentLambda((byte) 5)), centerVertically, composer, 6);
                int chipKeyHash = Long.hashCode(composer.compoundKeyHash);
                DefaultValueType chipLocalMap = composer.currentLocalMap();
                Modifier chipRowModifier = PaintUtils.materializeModifier(composer, chipRow);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(creator);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(setMeasurePolicy, composer, chipRowPolicy);
                NodeUpdater.set(setLocalMap, composer, chipLocalMap);
                ComposeHelpers.setKeyHash(chipKeyHash, composer, setKeyHash, composer);
                NodeUpdater.set(setModifier, composer, chipRowModifier);
                // The loop gets its own replace group so the chip slots are kept apart from the
                // row node's slots.
                composer.startReplaceGroup(2046017691);
                // The offered thresholds are fixed at 5, 10, 15 and 20. With a stored value of 10,
                // only the second chip is selected.
                for (Number number : (List<Number>) ListUtils.listOf(new Integer[]{5, 10, 15, 20})) {
                    int threshold = number.intValue();
                    IntState lowStorageThreshold = this.lowStorageThreshold;
                    boolean selected = lowStorageThreshold.getIntValue() == threshold;
                    // The threshold value is a key too, so each chip's cached
                    // ThresholdSelectAction keeps its own number even though all chips share one
                    // call site.
                    boolean changedThreshold = composer.changedInt(threshold) | composer.changed(mediastoringHelper);
                    Object rememberedThreshold = composer.rememberedValue();
                    if (changedThreshold || rememberedThreshold == empty) {
                        rememberedThreshold = new ThresholdSelectAction(threshold, mediastoringHelper, lowStorageThreshold);
                        composer.updateRememberedValue(rememberedThreshold);
                    }
                    // Chip labels come from a ThresholdLabel wrapped in a composable lambda under
                    // a fixed key, built with the chip's threshold.
                    Chips.filterChip(selected, (ActionSource) rememberedThreshold, SettingsComponents.composableLambda(-738428003, new ThresholdLabel(threshold), composer), null, false, null, null, null, null, composer,
                            384, 4088);
                }
                // These three closes undo, in reverse order, the loop group, the chip row node and
                // the outer replace group opened above.
                composer.endGroup(false);
                composer.endGroup(true);
                composer.endGroup(false);
            } else {
                // The hidden branch still opens and closes an empty group, so the slot structure
                // stays the same size whichever way the toggle is set.
                composer.startReplaceGroup(197395025);
                composer.endGroup(false);
            }
            MaterialWidgets.divider(LayoutModifiers.paddingEdgesDefault(emptyModifier, 0.0F, 12.0F, 0.0F, 0.0F, 13), 0.0F, 0L, composer, 6, 6);
            SettingsComponents.header("Account", composer, 6);
            // This is null when no account is stored. The line then shows "Not signed in";
            // otherwise it shows the user name, " on " and the server joined together.
            AccountInfo account = (AccountInfo) this.accountState.getValue();
            TextComponents.text(account != null ? ComposeHelpers.concat(account.user.name, " on ", account.server) : "Not signed in", LayoutModifiers.paddingSymmetricDefault(emptyModifier, 16.0F, 0.0F, 2), 0L, 0L,
                    0L, 0L, 0, false, 0, 0, null, composer, 48, 0, 262140);
            // No key is checked, so the sign-in action is built once on the first pass and reused
            // for as long as this slot lives.
            Object rememberedSignIn = composer.rememberedValue();
            if (rememberedSignIn == empty) {
                rememberedSignIn = new StateAction(this.signInAction, (byte) 8);
                composer.updateRememberedValue(rememberedSignIn);
            }
            BitmapUtils.textButton((ActionSource) rememberedSignIn, LayoutModifiers.paddingSymmetricDefault(emptyModifier, 8.0F, 0.0F, 2), false, null, null, null, ButtonContents.accountButtonContent, composer, 805306422, 508);
            MaterialWidgets.divider(LayoutModifiers.paddingEdgesDefault(emptyModifier, 0.0F, 8.0F, 0.0F, 0.0F, 13), 0.0F, 0L, composer, 6, 6);
            SettingsComponents.header("App", composer, 6);
            AppSection.appInfo(0, composer);
            Modifier noteModifier = LayoutModifiers.padding(emptyModifier, 16.0F);
            // This note reads typography straight from localTypography through consume, while the
            // rows above use Themes.typography.
            TextStyle noteStyle = ((Typography) composer.consume(TypographyLocals.localTypography)).captionStyle;
            TextComponents.text("Works without Google services. Updates come straight from your Trove server, not an app store.", noteModifier,
                    ((ColorScheme) composer.consume(ColorLocals.localColors)).mutedText, 0L, 0L, 0L, 0, false, 0, 0, noteStyle, composer, 54, 0, 131064);
        } else {
            // On a skipped pass the composer jumps past everything this group emitted last time
            // and keeps it unchanged.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
