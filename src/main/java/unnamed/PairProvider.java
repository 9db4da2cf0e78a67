/*
 * Supplies a paired Sink and Source through two getters.
 */
package unnamed;

public interface PairProvider
{
	Sink getLeft();
	Source getRight();
}
