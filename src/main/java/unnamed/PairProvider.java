/*
 * Supplies a paired Sink and Source through two getters.
 */
package unnamed;

import okio.Sink;
import okio.Source;

public interface PairProvider
{
	Sink getSink();
	Source getSource();
}
