/*
 * Lays out one to nine feed images as rounded cells in fixed patterns. setMode rebuilds the
 * children for a given count. onMeasure then gives each child an exact size taken from the
 * CircleLayoutSizes values and sets the grid's own size, and onLayout places each child at an
 * offset set by the pattern. Each cell is inset by spacing on every side through makeExactSpec and
 * layoutChild, which leaves a gap of 2×spacing between neighbouring cells. A single image uses the
 * normal RelativeLayout measure and layout instead. For multi-image grids, corner rounding is
 * applied after layout to the cells whose edges line up with the grid's inset border.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.support.annotation.IntRange;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pnf.dex2jar1;

import unnamed.CircleLayoutSizes;
import com.alibaba.android.rimet.R;

/**
 * 正方图片网格View，图片数量 1～9
 */
public class CircleGridView extends RelativeLayout {
    /**
     * 0 means no layout yet: onMeasure reports 0×0 until setMode stores a value from 1 to 9.
     */
    private int mode = 0;
    /**
     * Inset applied on each side of every cell, for both sizing and placement.
     */
    private int spacing = CircleLayoutSizes.extraContentMargin;
    private int cornerRadius = CircleLayoutSizes.imgCornerRadius;
    /**
     * Outer slot size of the small cells in modes 3 to 9, and the step between them along a row or
     * column.
     */
    private int imageGap;
    /**
     * Outer slot size of the large cells in modes 2, 5 and 8, and the height of the wide first
     * cell in mode 7. It is also the grid height in mode 2 and the top offset of the row beneath
     * the large cells.
     */
    private int largeSize = CircleLayoutSizes.gapDp3;
    /**
     * Top offset of the last row in modes 7 and 8, and the whole grid height in mode 5.
     */
    private int bottomRowOffset;
    /**
     * Slot size of the big first cell in modes 3 and 6 and the height of the first cell in mode 4.
     * It is also the offset that puts the small cells beside or beneath that first cell.
     */
    private int firstCellSize = CircleLayoutSizes.gapDp4;
    /**
     * Grid width for every mode above 1, and the grid height in modes 4, 6 and 9. It is also the
     * width of the first cell in modes 4 and 7.
     */
    private int totalSize = CircleLayoutSizes.gapDp6;
    /**
     * Grid height in modes 7 and 8.
     */
    private int tallSize = CircleLayoutSizes.gapDp7;

    public CircleGridView(Context context) {
        this(context, null);
    }

    public CircleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bottomRowOffset = CircleLayoutSizes.gapDp5;
        this.imageGap = CircleLayoutSizes.gapDp2;
    }

    /**
     * 增加布局：
     * for single item, inflate only one cell which the size depends on the container's
     * for other, inflate n same cell layout according to mode
     *
     * @param mode [1~9]
     */
    public void setMode(@IntRange(from = 1, to = 9) int mode) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // An out-of-range count leaves the current children and mode untouched.
        if (!isValidCount(mode)) {
            return;
        }

        // Old cells are dropped so that the child count equals the new mode. onMeasure and
        // onLayout index children 0 to mode-1 and depend on this.
        removeAllViews();
        if (mode == 1) {
            // Single image: one cell is inflated and given the corner radius directly. Its size
            // comes from its own layout params through the normal RelativeLayout pass.
            LayoutInflater.from(getContext()).inflate(R.layout.item_circle_feed_image, this);
            CircleRoundedImageView circleRoundedImageView = (CircleRoundedImageView) findViewById(R.id.item_circle_round_image_layout);
            if (circleRoundedImageView != null) {
                circleRoundedImageView.setRoundedCornerRadius(this.cornerRadius);
            }
        } else {
            // Each inflate call attaches one cell to this view. getImageView and the posted
            // runnable cast each child to CircleRoundedImageView.
            for (int i = 0; i < mode; i++) {
                LayoutInflater.from(getContext()).inflate(R.layout.item_circle_feed_image, this);
            }

            // Posted so that it runs after the pending measure and layout, when child bounds are
            // known. A corner is rounded only when the cell's edges sit exactly spacing away from
            // both matching grid edges. For example, a cell in the slot at x 0 has left equal to
            // spacing, so it qualifies on the left.
            post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < getChildCount(); i++) {
                        CircleRoundedImageView childView = (CircleRoundedImageView) getChildAt(i);
                        if (childView != null) {
                            int leftTop = 0;
                            int rightTop = 0;
                            int bottomLeft = 0;
                            int bottomRight = 0;
                            if (childView.getTop() == spacing &&childView.getLeft() == spacing) {
                                leftTop = cornerRadius;
                            }
                            if (childView.getTop() == spacing && childView.getRight() == getMeasuredWidth() - spacing) {
                                rightTop = cornerRadius;
                            }
                            if (childView.getBottom() == getMeasuredHeight() - spacing && childView.getLeft() == spacing) {
                                bottomLeft = cornerRadius;
                            }
                            if (childView.getBottom() == getMeasuredHeight() - spacing && childView.getRight() == getMeasuredWidth() - spacing) {
                                bottomRight = cornerRadius;
                            }
                            childView.setRoundedCorners(cornerRadius,
                                    leftTop != 0, rightTop != 0, bottomRight != 0, bottomLeft != 0);
                        }
                    }
                }
            });
        }
        // Stored only after the children are rebuilt. This is the value that the measure and
        // layout passes switch on.
        this.mode = mode;
    }

    private static boolean isValidCount(int count) {
        return (count > 0) && (count <= 9);
    }

    /**
     * getImageView at the index, if the param is lt 0 or not lt than image blocks counts, return null
     *
     * @param index [0~8]
     */
    public final CircleRoundedImageView getImageView(int index) {
        // Bounds come from the actual child count, so it returns null for indexes at or beyond the
        // current mode, and for any index before setMode has first been called.
        if (index >= 0 && (index < getChildCount())) {
            return (CircleRoundedImageView) getChildAt(index);
        }
        return null;
    }

    /**
     * 设置宽度和高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // With no valid mode the grid takes no space, and its children are not measured.
        if (!isValidCount(this.mode)) {
            setMeasuredDimension(0, 0);
            return;
        }
        // Every multi-image pattern is totalSize wide; only the height differs by case.
        int measureWidth = this.totalSize;
        int measureHeight = 0;
        int childCount;
        View childView;
        // Each case measures children 0 to mode-1 and needs that many children to exist, which
        // setMode ensures.
        switch (this.mode) {
            default:
                break;
            case 1:
                // One image: the size comes from the child's own layout params.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            case 2:
                measureHeight = this.largeSize;
                childCount = 0;
                while (childCount < this.mode) {
                    childView = getChildAt(childCount);
                    // makeExactSpec subtracts 2×spacing, so each largeSize slot holds a cell of
                    // largeSize - 2×spacing. For example, with largeSize 100 and spacing 4, each
                    // cell is 92 square.
                    childView.measure(makeExactSpec(this.largeSize), makeExactSpec(this.largeSize));
                    childCount += 1;
                }
                break;
            case 3:
                // Mode 3: one big square cell plus two small ones; the grid is as tall as the big
                // cell.
                measureHeight = this.firstCellSize;
                childCount = 0;
                while (childCount < this.mode) {
                    childView = getChildAt(childCount);
                    if (childCount==0){
                        childView.measure(makeExactSpec(this.firstCellSize), makeExactSpec(this.firstCellSize));
                    }else{
                        childView.measure(makeExactSpec(this.imageGap), makeExactSpec(this.imageGap));
                    }
                    childCount += 1;
                }
                break;
            case 4:
                measureHeight = this.totalSize;
                childCount = 0;
                while (childCount < this.mode) {
                    childView = getChildAt(childCount);
                    if (childCount == 0) {
                        // Mode 4: the first cell spans the full width at firstCellSize height, and
                        // three small cells sit beneath it.
                        childView.measure(makeExactSpec(this.totalSize), makeExactSpec(this.firstCellSize));
                    } else {
                        childView.measure(makeExactSpec(this.imageGap), makeExactSpec(this.imageGap));
                    }
                    childCount += 1;
                }
                break;
            case 5:
                // Mode 5: two large cells on top and three small ones below; the grid height is
                // bottomRowOffset.
                measureHeight = this.bottomRowOffset;
                childCount = 0;
                while (childCount < this.mode) {
                    childView = getChildAt(childCount);
                    if ((childCount == 0) || (childCount == 1)) {
                        childView.measure(makeExactSpec(this.largeSize), makeExactSpec(this.largeSize));
                    } else {
                        childView.measure(makeExactSpec(this.imageGap), makeExactSpec(this.imageGap));
                    }
                    childCount += 1;
                }
                break;
            case 6:
                // Mode 6: one big cell plus five small ones, in a grid that is totalSize square.
                measureHeight = this.totalSize;
                childCount = 0;
                while (childCount < this.mode) {
                    childView = getChildAt(childCount);
                    if (childCount == 0) {
                        childView.measure(makeExactSpec(this.firstCellSize), makeExactSpec(this.firstCellSize));
                    } else {
                        childView.measure(makeExactSpec(this.imageGap), makeExactSpec(this.imageGap));
                    }
                    childCount += 1;
                }
                break;
            case 7:
                measureHeight = this.tallSize;
                childCount = 0;
                while (childCount < this.mode) {
                    childView = getChildAt(childCount);
                    if (childCount == 0) {
                        // Mode 7: a full-width first cell of largeSize height, then six small
                        // cells.
                        childView.measure(makeExactSpec(this.totalSize), makeExactSpec(this.largeSize));
                    } else {
                        childView.measure(makeExactSpec(this.imageGap), makeExactSpec(this.imageGap));
                    }
                    childCount += 1;
                }
                break;
            case 8:
                measureHeight = this.tallSize;
                childCount = 0;
                while (childCount < this.mode) {
                    childView = getChildAt(childCount);
                    if ((childCount == 0) || (childCount == 1)) {
                        // Mode 8: two large cells, then six small ones; the grid height is
                        // tallSize, as in mode 7.
                        childView.measure(makeExactSpec(this.largeSize), makeExactSpec(this.largeSize));
                    } else {
                        childView.measure(makeExactSpec(this.imageGap), makeExactSpec(this.imageGap));
                    }
                    childCount += 1;
                }
                break;
            case 9:
                measureHeight = this.totalSize;
                childCount = 0;
                while (childCount < this.mode) {
                    childView = getChildAt(childCount);
                    // Mode 9: nine equal small cells in a totalSize square.
                    childView.measure(makeExactSpec(this.imageGap), makeExactSpec(this.imageGap));
                    childCount += 1;
                }
                break;
        }
        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * 设置位置
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        int childCount;
        View childView;
        // Offsets are slot origins before the inset. layoutChild adds spacing and uses each
        // child's measured size, so a measure pass for the current mode must come first.
        switch (this.mode) {
            case 1:
                super.onLayout(changed, left, top, right, bottom);
                break;
            case 2:
                childCount = 0;
                while (childCount < this.mode) {
                    childView = getChildAt(childCount);
                    // Side by side: slot 0 at x 0 and slot 1 at x largeSize.
                    layoutChild(childView, childCount * this.largeSize, 0);
                    childCount += 1;
                }
                break;
            case 3:
                childCount = 0;
                while (childCount < this.mode) {
                    childView = getChildAt(childCount);
                    if (childCount == 0) {
                        layoutChild(childView, 0, 0);
                    } else {
                        // The small cells stack in a column to the right of the big cell: child 1
                        // at y 0, child 2 at y imageGap.
                        layoutChild(childView, this.firstCellSize, (childCount - 1) * this.imageGap);
                    }
                    childCount += 1;
                }
                break;
            case 4:
                childCount = 0;
                while (childCount < this.mode) {
                    childView = getChildAt(childCount);
                    if (childCount == 0) {
                        layoutChild(childView, 0, 0);
                    } else {
                        // The small cells run in a row under the wide first cell, at x =
                        // (i-1)×imageGap.
                        layoutChild(childView, (childCount - 1) * this.imageGap, this.firstCellSize);
                    }
                    childCount += 1;
                }
                break;
            case 5:
                childCount = 0;
                while (childCount < this.mode) {
                    childView = getChildAt(childCount);
                    if (childCount <= 1) {
                        layoutChild(childView, childCount * this.largeSize, 0);
                    } else {
                        // Two large cells on top, with three small ones in a row at y largeSize,
                        // starting at x 0.
                        layoutChild(childView, (childCount - 2) * this.imageGap, this.largeSize);
                    }
                    childCount += 1;
                }
                break;
            case 6:
                childCount = 0;
                while (childCount < this.mode) {
                    childView = getChildAt(childCount);
                    if (childCount == 0) {
                        layoutChild(childView, 0, 0);
                    } else if (childCount <= 2) {
                        // Two small cells in a column to the right of the big cell, then three in
                        // a row beneath it. For example, child 4 sits at x imageGap, y
                        // firstCellSize.
                        layoutChild(childView, this.firstCellSize, (childCount - 1) * this.imageGap);
                    } else {
                        layoutChild(childView, (childCount - 3) * this.imageGap, this.firstCellSize);
                    }
                    childCount += 1;
                }
                break;
            case 7:
                childCount = 0;
                while (childCount < this.mode) {
                    childView = getChildAt(childCount);
                    if (childCount == 0) {
                        layoutChild(childView, 0, 0);
                    } else if (childCount <= 3) {
                        // A wide cell on top, then two rows of three. (i-1)%3 wraps the column, so
                        // child 4 gives column 0 on the row at bottomRowOffset.
                        layoutChild(childView, (childCount - 1) % 3 * this.imageGap, this.largeSize);
                    } else {
                        layoutChild(childView, (childCount - 1) % 3 * this.imageGap, this.bottomRowOffset);
                    }
                    childCount += 1;
                }
                break;
            case 8:
                childCount = 0;
                while (childCount < this.mode) {
                    childView = getChildAt(childCount);
                    if (childCount <= 1) {
                        layoutChild(childView, childCount * this.largeSize, 0);
                    } else if (childCount <= 4) {
                        // Like mode 7 but with two large cells on top, so the column is (i-2)%3.
                        // Child 5 starts the row at bottomRowOffset.
                        layoutChild(childView, (childCount - 2) % 3 * this.imageGap, this.largeSize);
                    } else {
                        layoutChild(childView, (childCount - 2) % 3 * this.imageGap, this.bottomRowOffset);
                    }
                    childCount += 1;
                }
                break;
            case 9:
                childCount = 0;
                while (childCount < this.mode) {
                    childView = getChildAt(childCount);
                    // A plain 3×3 grid. For example, child 5 is column 2, row 1, at slot
                    // (2×imageGap, imageGap).
                    int i = childCount % 3;
                    int row = childCount / 3;
                    layoutChild(childView, i * this.imageGap, row * this.imageGap);
                    childCount += 1;
                }
        }
    }

    /**
     * Turns a slot size into an exact spec for the cell inside it by removing spacing from both
     * sides. A slot no larger than 2×spacing yields a size of zero or less.
     */
    private int makeExactSpec(int size) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return MeasureSpec.makeMeasureSpec(size - this.spacing * 2, MeasureSpec.EXACTLY);
    }

    /**
     * Places a measured child inside its slot, shifted by spacing on both axes. For example, slot
     * origin (100, 0) with spacing 4 puts the cell's top-left at (104, 4). Null children are
     * skipped.
     */
    private void layoutChild(View child, int left, int top) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (child != null) {
            child.layout(left + this.spacing, top + this.spacing, this.spacing + (left + child.getMeasuredWidth()), this.spacing + (top + child.getMeasuredHeight()));
        }
    }
}
