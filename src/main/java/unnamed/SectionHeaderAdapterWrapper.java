package unnamed;

/**
 * A grid's view of a sectioned adapter: each section starts on a new row with its header filling a
 * row, and its last row is padded with empty cells.
 */
public abstract class SectionHeaderAdapterWrapper extends android.widget.BaseAdapter {
    protected final SectionHeaderAdapter sections;
    protected final int columnCount;

    protected SectionHeaderAdapterWrapper(SectionHeaderAdapter sections, int columnCount) {
        this.sections = sections;
        this.columnCount = Math.max(1, columnCount);
    }

    /**
     * The grid cell of the item at the given position of the sectioned adapter. E.g. with 3 columns
     * and sections of 4 and 2 items, item 5 (the second of section 2) is cell 3 + 6 + 3 + 1 = 13.
     */
    public final int toGridPosition(int itemPosition) {
        int cell = 0;
        int remaining = itemPosition;
        for (int section = 0; section < sections.getSectionCount(); section++) {
            int count = sections.getSectionItemCount(section);
            cell += columnCount;
            if (remaining < count) {
                return cell + remaining;
            }
            remaining -= count;
            cell += (count + columnCount - 1) / columnCount * columnCount;
        }
        return cell;
    }
}
