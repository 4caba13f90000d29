/*
 * Caps a ListView's measured height at maxHeight pixels when maxHeight is positive; otherwise the
 * list measures as a plain ListView.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list that grows with its rows up to a maximum height, then scrolls. */
public class ListViewHasMaxHeight extends ListView {
    private int maxHeight = -1;

    public ListViewHasMaxHeight(Context context) {
        super(context);
    }

    public ListViewHasMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListViewMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The at-most spec replaces the parent's spec. With a cap of 300, rows totalling 200 give
        // 200, while rows totalling 500 give 300 and scroll; -1 or 0 leaves measuring unchanged.
        if (maxHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
