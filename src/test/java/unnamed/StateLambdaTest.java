/*
 * Drives the three kinds of StateLambda against one root Host. Kind 0 binds an owner's subcompose
 * state to the root. Kind 1 stores a composition context on that state. Kind 2 installs a measure
 * policy built from the state and a content block. The calls run in this order because kinds 1 and
 * 2 act on the state that kind 0 attached.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.compose.runtime.Recomposer;
import androidx.compose.ui.layout.SubcomposeLayoutKt;
import androidx.compose.ui.layout.SubcomposeSlotReusePolicy;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import org.junit.Test;

public class StateLambdaTest {
    @Test
    public void bindsTheRootAppliesANewPolicyAndPostsTheMeasurePolicy() {
        // Policies retaining 2 and 5 slots differ, so binding the second owner counts as a policy
        // change.
        SubcomposeSlotReusePolicy policy = SubcomposeLayoutKt.SubcomposeSlotReusePolicy(2);
        StateOwner owner = new StateOwner(policy);
        Host root = new Host();

        // Mode 0 on a fresh root creates its state with the owner's policy: nothing to re-apply.
        assertSame(Unit.INSTANCE, new StateLambda(owner, (byte) 0).invoke(root, owner));
        ViewState first = root.state;
        assertSame(first, owner.state());
        assertFalse(root.remeasureRequested);

        // Another owner with another policy binds to the same state, marks active slots reusable and remeasures.
        first.activeCount = 3;
        root.childCount = 3;
        SubcomposeSlotReusePolicy other = SubcomposeLayoutKt.SubcomposeSlotReusePolicy(5);
        StateOwner second = new StateOwner(other);
        new StateLambda(second, (byte) 0).invoke(root, second);
        assertSame(first, second.state());
        assertSame(other, first.spec);
        assertEquals(0, first.activeCount);
        assertEquals(3, first.reusableCount);
        assertTrue(root.remeasureRequested);

        Recomposer context = new Recomposer(EmptyCoroutineContext.INSTANCE);
        new StateLambda(second, (byte) 1).invoke(root, context);
        assertSame(context, first.callback);

        // The block returns null because it is never invoked; only its identity is checked.
        Function2 block = (scope, constraints) -> null;
        new StateLambda(second, (byte) 2).invoke(root, block);
        assertSame(first, root.measurePolicy.state);
        assertSame(block, root.measurePolicy.block);
        assertEquals(first.tag, root.measurePolicy.noIntrinsicsMessage);
    }
}
