/*
 * A subclass of the support library's SwipeRefreshLayout that only forwards its two constructors.
 */
package com.alibaba.android.dingtalkbase.widgets.views.swiperefresh;

public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    public SwipeRefreshLayout(android.content.Context context) {
        super(context);
    }

    public SwipeRefreshLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
