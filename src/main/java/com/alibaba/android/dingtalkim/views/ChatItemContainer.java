package com.alibaba.android.dingtalkim.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/** A chat row's frame: while the row is shifted for selection, it takes every touch so a tap selects the row. */
public class ChatItemContainer extends LinearLayout {
    public boolean interceptClick;

    public ChatItemContainer(Context context) {
        super(context);
    }

    public ChatItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptClick || super.onInterceptTouchEvent(ev);
    }
}
