/*
 * Shared spring animation specs and factories for slide and fade enter and exit transitions, plus
 * a composable function that runs a callback when a transition's target changes. In each factory,
 * the int argument is a bitmask where bit 1 means "use the default spec" and bit 2 means "use the
 * default alignment". observeStateChange works inside a composer restart group and keeps two
 * remembered values between passes: whether the source state was non-null last time, and the last
 * target seen. It also registers a block so the restart scope can call it again with the same
 * arguments.
 */
package unnamed;

import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class AnimationSpecs {
    public static final TwoWayConverter offsetConverter;
    public static final AnimationSpec<Float> defaultFloatSpec;
    public static final AnimationSpec defaultIntSpec;
    public static final AnimationSpec fadeSpec;
    public static final AnimationSpec sizeSpec;

    static {
        Converter converter = Converter.AXIS_X;
        Converter converter2 = Converter.AXIS_Y;
        // Pairs the X and Y axis converters into one converter for offset values.
        offsetConverter = VectorConvertersKt.TwoWayConverter((Function1) converter, (Function1) converter2);
        defaultFloatSpec = SpringFactory.create(0.0f, 400.0f, null, 5);
        defaultIntSpec = SpringFactory.create(0.0f, 400.0f, null, 5);
        fadeSpec = SpringFactory.create(0.0f, 400.0f, IntOffsetValue.of(4294967297L), 1);
        sizeSpec = SpringFactory.create(0.0f, 400.0f, IntSizeValue.of(4294967297L), 1);
    }

    public static final void observeStateChange(StateTransition transition, Function0 onStateChange, Composer composer, int i) {
        composer.startRestartGroup(-1186853286);
        int i2;
        // When bits 1 and 2 (mask 6) leave the transition's change state unknown, this asks the
        // composer and ORs in 4 if the transition changed or 2 if it did not.
        if ((i & 6) == 0) {
            i2 = i | (composer.changed(transition) ? 4 : 2);
        } else {
            i2 = i;
        }
        // Does the same for the callback in the mask-48 bits, using 32 for changed and 16 for
        // unchanged.
        if ((i & 48) == 0) {
            i2 |= composer.changedInstance(onStateChange) ? 32 : 16;
        }
        // The second argument is false only when both inputs are reported unchanged and bit 1 is
        // clear; for example, 2|16 = 18 gives false, while 4|16 = 20 gives true.
        if (composer.shouldExecute((i2 & 19) != 18, i2 & 1)) {
            final State uiState = transition.sourceState;
            final State activeState = transition.targetState;
            boolean z = uiState.getValue() != null;
            // Fires at once when the transition already sits at its target and the source state
            // holds null.
            if (Intrinsics.areEqual(transition.currentValue(), activeState.getValue()) && !z) {
                onStateChange.invoke();
            }
            // The two remembered slots are read in a fixed order on every pass, the flag array
            // first and then the target array.
            Object rememberedValue = composer.rememberedValue();
            Object uninitialized = Composer.Companion.getEmpty();
            boolean z2 = true;
            if (rememberedValue == uninitialized) {
                rememberedValue = new boolean[]{z};
                composer.updateRememberedValue(rememberedValue);
            }
            final boolean[] wasActive = (boolean[]) rememberedValue;
            Object rememberedTarget = composer.rememberedValue();
            if (rememberedTarget == uninitialized) {
                rememberedTarget = new Object[1];
                composer.updateRememberedValue(rememberedTarget);
            }
            final Object[] lastTarget = (Object[]) rememberedTarget;
            // When the target has moved, the callback runs only if the source is null now and was
            // also null on the previous pass. The new target is recorded in either case.
            if (!Intrinsics.areEqual(lastTarget[0], activeState.getValue())) {
                if (!z) {
                    if (!wasActive[0]) {
                        z2 = false;
                    }
                    if (!z2) {
                        onStateChange.invoke();
                    }
                }
                lastTarget[0] = activeState.getValue();
            }
            // Stores the current null state so the next pass can compare against it.
            wasActive[0] = z;
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Lets the restart scope run this function again with the same transition, callback
            // and mask.
            endRestartGroup.updateScope(new ObserveStateBlock(transition, onStateChange, i));
        }
    }

    /**
     * Builds an enter slide whose starting position follows the alignment: Alignment.Start gives
     * CenterStart, Alignment.End gives CenterEnd, and anything else gives Center. For example, a
     * mask of 3 uses the default spring and Alignment.End, which gives CenterEnd.
     */
    public static EnterTransition createOffsetSpring(AnimationSpec animationSpec, Alignment.Horizontal horizontalAlignment, int i) {
        Alignment.Horizontal anchor = Alignment.Companion.getEnd();
        if ((i & 1) != 0) {
            animationSpec = SpringFactory.create(0.0f, 400.0f, IntSizeValue.of(4294967297L), 1);
        }
        if ((i & 2) != 0) {
            horizontalAlignment = anchor;
        }
        Alignment startPosition = horizontalAlignment.equals(Alignment.Companion.getStart()) ? Alignment.Companion.getCenterStart() : horizontalAlignment.equals(anchor) ? Alignment.Companion.getCenterEnd() : Alignment.Companion.getCenter();
        Converter converter = new Converter(1, (byte) 10);
        return TransitionArgs.enter(new TransitionArgs(null, null, new SlideParams(startPosition, converter, animationSpec), 123));
    }

    /**
     * Fades in from alpha 0; mask bit 1 replaces the given spec with the default spring.
     */
    public static EnterTransition createFadeInSpring(AnimationSpec animationSpec, int i) {
        if ((i & 1) != 0) {
            animationSpec = SpringFactory.create(0.0f, 400.0f, null, 5);
        }
        return TransitionArgs.enter(new TransitionArgs(new FadeParams(0.0f, animationSpec), null, null, 126));
    }

    /**
     * Fades out to alpha 0, with the same defaulting rule as the fade-in factory.
     */
    public static ExitTransition createFadeOutSpring(AnimationSpec animationSpec, int i) {
        if ((i & 1) != 0) {
            animationSpec = SpringFactory.create(0.0f, 400.0f, null, 5);
        }
        return TransitionArgs.exit(new TransitionArgs(new FadeParams(0.0f, animationSpec), null, null, 126));
    }

    /**
     * Builds an exit transition from slide parameters. The position is chosen from the alignment
     * exactly as in createOffsetSpring, and the converter is built with a different byte.
     */
    public static ExitTransition createSizeSpring(AnimationSpec animationSpec, Alignment.Horizontal horizontalAlignment, int i) {
        Alignment.Horizontal anchor = Alignment.Companion.getEnd();
        if ((i & 1) != 0) {
            animationSpec = SpringFactory.create(0.0f, 400.0f, IntSizeValue.of(4294967297L), 1);
        }
        if ((i & 2) != 0) {
            horizontalAlignment = anchor;
        }
        Alignment endPosition = horizontalAlignment.equals(Alignment.Companion.getStart()) ? Alignment.Companion.getCenterStart() : horizontalAlignment.equals(anchor) ? Alignment.Companion.getCenterEnd() : Alignment.Companion.getCenter();
        Converter converter = new Converter(1, (byte) 11);
        return TransitionArgs.exit(new TransitionArgs(null, null, new SlideParams(endPosition, converter, animationSpec), 123));
    }
}
