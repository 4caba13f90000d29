/*
 * A GridView whose measured height covers all of its rows.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid as tall as all its rows, to sit inside a scroll view.
 */
public class WrapGridView extends GridView {
    public WrapGridView(Context context) {
        super(context);
    }

    public WrapGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replacing the parent's height spec, which is unspecified inside a scroll view, with a
        // huge at-most bound makes GridView measure every row instead of one.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
