/*
 * A ListView subclass that adds no behaviour of its own; each constructor passes its arguments
 * straight to ListView, so the class works from code or from layout XML.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

public class MotionTrackListView extends android.widget.ListView {
    public MotionTrackListView(android.content.Context context) {
        super(context);
    }

    public MotionTrackListView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public MotionTrackListView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
