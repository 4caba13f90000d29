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

    public static class CellSize {

        public CellSize() {
        }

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
