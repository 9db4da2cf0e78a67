// Stands in for Compose runtime's SlotWriter (internal): a plain slot table without gaps.
// Group i owns the slots from offsets[i] up to the start of group i + 1 (the slot count for the last group).
package unnamed;

public class SlotTableWriter {
    public int[] offsets;
    public int groupCount;
    public Object[] items;
    public int slotCount;
    public int cursor;
    public int currentGroup;
    public int currentGroupEnd;
    public int groupGapLength;
    public int currentSlot;
    public int currentSlotEnd;
    public int insertCount;
    public int nodeCount;

    public SlotTableWriter(int[] offsets, int groupCount, Object[] items, int slotCount) {
        this.offsets = offsets;
        this.groupCount = groupCount;
        this.items = items;
        this.slotCount = slotCount;
        this.groupGapLength = offsets.length - groupCount;
    }

    public int slotOf(int group) {
        return group;
    }

    public int lowerBound(int address, int[] groups) {
        return address < groupCount ? groups[address] : slotCount;
    }

    public int upperBound(int address, int[] groups) {
        return address < groupCount ? groups[address] : slotCount;
    }

    public int indexOf(int slot) {
        return slot;
    }

    public int groupCapacity() {
        return offsets.length;
    }

    // No marks are kept in this table, so there is nothing to recalculate.
    public void recalculateMarks() {
    }

    public void shift(int start, int len, int group) {
        System.arraycopy(items, start + len, items, start, slotCount - start - len);
        for (int i = slotCount - len; i < slotCount; i++) items[i] = null;
        slotCount -= len;
        for (int g = group + 1; g < groupCount; g++) offsets[g] -= len;
    }
}
