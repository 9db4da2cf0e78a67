/*
 * Builds and refreshes a ComposeNodeImpl from the Resolved value that resolver returns for
 * sourceKey. create attaches a fresh node, while update resolves again and swaps the node's value.
 * equals and hashCode both compare key and resolver, so elements built from the same pair are
 * treated as interchangeable.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ModifierNodeElement;
import kotlin.jvm.internal.Intrinsics;

final class ComposeNodeElement extends ModifierNodeElement<Modifier.Node>
{
	public final Key sourceKey;
	
	public final Resolver resolver;
	
	public ComposeNodeElement(Key sourceKey, Resolver resolver)
	{
		this.sourceKey = sourceKey;
		this.resolver = resolver;
	}
	@Override
	public final Modifier.Node create()
	{
		Resolved resolved = resolver.resolve(sourceKey);
		
		ComposeNodeImpl node = new ComposeNodeImpl();
		node.resolved = resolved;
		
		node.attach(resolved);
		
		return node;
	}
	@Override
	public final boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof ComposeNodeElement)) return false;
		
		if (!Intrinsics.areEqual(sourceKey, ((ComposeNodeElement) o).sourceKey)) return false;
		
		if (!Intrinsics.areEqual(resolver, ((ComposeNodeElement) o).resolver)) return false;
		
		return true;
	}
	@Override
	public final void update(Modifier.Node node)
	{
		ComposeNodeImpl castNode = (ComposeNodeImpl) node;
		Resolved resolved = resolver.resolve(sourceKey);
		
		// The old value is detached before the new one is attached, so the node is never attached
		// to two Resolved values at once.
		castNode.detach(castNode.resolved);
		castNode.resolved = resolved;
		
		castNode.attach(resolved);
	}
	@Override
	public final int hashCode()
	{
		int result = sourceKey.hashCode();
		
		result = (31 * result) + resolver.hashCode();
		return result;
	}
}
