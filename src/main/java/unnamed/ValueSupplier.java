/*
 * Extends DelegatableNode with a single getValue accessor returning an untyped Object.
 */
package unnamed;

import androidx.compose.ui.node.DelegatableNode;

public interface ValueSupplier extends DelegatableNode {
    Object getValue();
}
