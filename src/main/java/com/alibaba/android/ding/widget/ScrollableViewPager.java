/*
 * Gates ViewPager's touch handling behind the scrollable flag.
 */
package com.alibaba.android.ding.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A view pager whose swiping between pages can be turned off (the pages stay reachable in code). */
public class ScrollableViewPager extends ViewPager {
    private boolean scrollable = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrolling is off, the pager never intercepts, so touches reach the pages' children
        // and their own taps and scrolls still work.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while scrolling is off means the pager consumes no swipe, but
        // setCurrentItem still changes pages.
        return scrollable && super.onTouchEvent(ev);
    }
}
