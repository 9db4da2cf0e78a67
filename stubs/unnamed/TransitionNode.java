// Stands in for the Compose animation modifier node whose placement block is BatteryLevelUpdate (its offset tracker and content alignment).
package unnamed;

public class TransitionNode {
    public OffsetTracker offsetTracker = new OffsetTracker();
    public AlignmentRule alignment;
}
