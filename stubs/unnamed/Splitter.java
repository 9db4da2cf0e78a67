// Stands in for kotlin.text's private rangesDelimitedBy lambda: the next delimiter at or after an index, as
// (index, delimiter length), or null.
package unnamed;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class Splitter implements Function2<CharSequence, Integer, Pair<Integer, Integer>> {
    private final List<String> delimiters;

    public Splitter(List<String> delimiters, byte kind) {
        this.delimiters = delimiters;
    }

    @Override
    public Pair<Integer, Integer> invoke(CharSequence input, Integer from) {
        Pair<Integer, String> found = StringsKt.findAnyOf(input, delimiters, from, false);
        return found == null ? null : new Pair<>(found.getFirst(), found.getSecond().length());
    }
}
