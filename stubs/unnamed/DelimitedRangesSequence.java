// Stands in for kotlin.text's private DelimitedRangesSequence (start 0, no limit): the ranges of the input between
// the matches that getNextMatch finds.
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

/**
 * Unlike kotlin.text's lazy DelimitedRangesSequence, each iterator() call here runs getNextMatch
 * over the whole input first, then iterates the finished list.
 */
public final class DelimitedRangesSequence implements Sequence<IntRange> {
    private final CharSequence input;
    private final Function2<CharSequence, Integer, Pair<Integer, Integer>> getNextMatch;

    public DelimitedRangesSequence(CharSequence input, Function2<CharSequence, Integer, Pair<Integer, Integer>> getNextMatch) {
        this.input = input;
        this.getNextMatch = getNextMatch;
    }

    @Override
    public Iterator<IntRange> iterator() {
        List<IntRange> ranges = new ArrayList<>();
        int start = 0;
        int search = 0;
        Pair<Integer, Integer> match;
        while (search <= input.length() && (match = getNextMatch.invoke(input, search)) != null) {
            ranges.add(new IntRange(start, match.getFirst() - 1));
            start = match.getFirst() + match.getSecond();
            search = start + (match.getSecond() == 0 ? 1 : 0);
        }
        ranges.add(new IntRange(start, input.length() - 1));
        return ranges.iterator();
    }
}
