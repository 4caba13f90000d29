/*
 * Computes pixel sizes for cells in the circle's image layouts. Static fields load dimensions and
 * grid widths once, when the class initialises, and getItemViewSize chooses between scaling a
 * given size (mode 1) and a fixed size looked up by mode and position.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.uidic.cells.Cell;

public final class CircleLayoutSizes {

    public static final int extraContentMargin = ResourceUtils.getDimensionPixelSize(R.dimen.circle_extra_content_margin);

    /**
     * Relies on extraContentMargin being set first, which holds because static fields initialise
     * in declaration order.
     */
    public static final int extraContentMarginDouble = extraContentMargin * 2;

    public static final int imgCornerRadius = ResourceUtils.getDimensionPixelSize(R.dimen.circle_img_corner_radius);
    /** Gap between the cells of a photo grid. */
    public static final int DpValueOfMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp2);

    /**
     * Each gapDpN holds CircleImageUtils.gridWidth(N), computed once at class initialisation;
     * these fields are not final.
     */
    public static int gapDp2 = CircleImageUtils.gridWidth(2);

    public static int gapDp3 = CircleImageUtils.gridWidth(3);

    public static int gapDp4 = CircleImageUtils.gridWidth(4);

    public static int gapDp5 = CircleImageUtils.gridWidth(5);

    public static int gapDp6 = CircleImageUtils.gridWidth(6);

    public static int gapDp7 = CircleImageUtils.gridWidth(7);


    public static Cell.CellSize getItemViewSize(final int mode, final int position, final Cell.CellSize disp) {
        Cell.CellSize sz;

        if (mode == 1) {
            sz = scaleSize(disp);
        } else {
            sz = getSizeForMode(mode, position);
        }
        return sz;
    }

    public static Cell.CellSize scaleSize(final Cell.CellSize cellSize) {
        final PhotoThumbSource.ThumbResult holder;
        // Only width and height are taken from the thumbnail layout, into a new CellSize.
        holder = CircleImageUtils.calcThumbLayout(cellSize);
        final Cell.CellSize sz = new Cell.CellSize();
        sz.width = holder.width;
        sz.height = holder.height;
        return sz;
    }

    public static Cell.CellSize getSizeForMode(final int mode, final int position) {
        Cell.CellSize size = new Cell.CellSize();
        // Mode 2 uses gapDp3 and mode 9 uses gapDp2 for every position; in the other modes
        // position 0 (and also 1 for modes 5 and 8) gets a bigger cell and the rest get gapDp2
        // squares. For example, mode 4 at position 0 yields gapDp6 wide by gapDp4 high, and at
        // position 3 a gapDp2 square. Any mode outside 2 to 9 returns the CellSize just as newly
        // built.
        switch (mode) {
            case 2:
                size.height = size.width = gapDp3;
                break;
            case 3:
                size.width = position == 0 ? gapDp4 : gapDp2;
                size.height = size.width;
                break;
            case 4:
                if (position == 0) {
                    size.width = gapDp6;
                    size.height = gapDp4;
                } else {
                    size.height = size.width = gapDp2;
                }
                break;
            case 5:
                size.width = position == 0 || position == 1 ? gapDp3 : gapDp2;
                size.height = size.width;
                break;
            case 6:
                size.width = position == 0 ? gapDp4 : gapDp2;
                size.height = size.width;
                break;
            case 7:
                if (position == 0) {
                    size.width = gapDp6;
                    size.height = gapDp3;
                } else {
                    size.height = size.width = gapDp2;
                }
                break;
            case 8:
                size.width = position == 0 || position == 1 ? gapDp3 : gapDp2;
                size.height = size.width;
                break;
            case 9:
                size.height = size.width = gapDp2;
                break;
        }
        return size;
    }

}
