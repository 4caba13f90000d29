/*
 * While canScroll is false, the pager neither intercepts touches from its children nor handles
 * them itself, so a swipe cannot change the page. canScroll starts out true.
 */
package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** The pager of the call home: swiping between its tabs can be turned off. */
public class TeleCustomViewPager extends ViewPager {
    private boolean canScroll = true;

    public TeleCustomViewPager(Context context) {
        super(context);
    }

    public TeleCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so with scrolling off the ViewPager's own handling is skipped
        // entirely and the event is reported as not consumed.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
