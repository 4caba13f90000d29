/*
 * A LinearLayout base for cell rows that can paint a one-pixel grey line along its top edge, its
 * bottom edge or both. The divider setters store the line's left start in pixels and ask for a
 * redraw. dispatchDraw paints the lines after the children, so they sit on top of them.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

public class Cell extends android.widget.LinearLayout {
    public Cell(android.content.Context context) {
        super(context);
    }

    public Cell(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public Cell(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pixel offsets where each line starts. A negative value, such as the initial -1, means no
     * line.
     */
    private int topDividerMargin = -1;
    private int bottomDividerMargin = -1;
    private final android.graphics.Paint dividerPaint = new android.graphics.Paint();

    { setWillNotDraw(false); dividerPaint.setColor(0xFFDDDDDD); }

    /** A line along the cell's top, starting marginDp from its left edge (the align is where it starts). */
    public void setTopDivider(int marginDp, DividerAlign align) {
        // 16dp at density 3 gives 48px. A negative marginDp rounds to a negative value and hides
        // the line again.
        topDividerMargin = Math.round(marginDp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    /** A line along the cell's bottom, starting marginDp from its left edge. */
    public void setBottomDivider(int marginDp, DividerAlign align) {
        bottomDividerMargin = Math.round(marginDp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        if (topDividerMargin >= 0) {
            // The top line covers y 0 to 1 and runs from the margin to the full width.
            canvas.drawRect(topDividerMargin, 0, getWidth(), 1, dividerPaint);
        }
        if (bottomDividerMargin >= 0) {
            // The bottom line fills the last pixel row, from height-1 to height.
            canvas.drawRect(bottomDividerMargin, getHeight() - 1, getWidth(), getHeight(), dividerPaint);
        }
    }

    /**
     * A plain width and height pair; the no-argument constructor leaves both 0.
     */
    public static class CellSize {

        public CellSize() {
        }

        /**
         * The first argument is the width and the second is the height.
         */
        public CellSize(int value, int value2) {
            this.width = value;
            this.height = value2;
        }
        public int height;
        public int width;
    }

    public enum DividerAlign {
        AlignContent,
        AlignHeader,
        AlignParent
    }

    public enum ImageSize {
        SIZE_XXS
    }
}
