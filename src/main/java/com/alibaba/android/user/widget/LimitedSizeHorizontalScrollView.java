/*
 * Adds no behaviour of its own: the three constructors pass straight to HorizontalScrollView, so
 * it measures and scrolls exactly as that class does.
 */
package com.alibaba.android.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroller (the chooser's bread-crumb row).
 */
public class LimitedSizeHorizontalScrollView extends HorizontalScrollView {

    public LimitedSizeHorizontalScrollView(Context context) {
        super(context);
    }

    public LimitedSizeHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitedSizeHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
