/*
 * A calendar month pager that sizes its height to its tallest page rather than filling its parent.
 * It forwards each page change to an optional preload callback. While swapTouchXY is set, it
 * remaps touch coordinates across the view's diagonal before the base pager judges intercepts and
 * drags. Touch handling changes the MotionEvent in place, so the intercept path remaps it a second
 * time to give back the caller's coordinates.
 */
package com.alibaba.lightapp.runtime.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.views.calendar2.CalendarBaseMonthViewPager;

import unnamed.CalendarBean;

/**
 * 日历Widget月视图的Viewpager
 * 重写onMeasure，高度取子View的最大测量高度，使其不再呈现铺满模式
 */
public class CalendarWidgetMonthViewPager extends CalendarBaseMonthViewPager {
    /**
     * 翻页时的数据预取回调
     */
    private PageChangePreLoader preLoader;

    public CalendarWidgetMonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageChangePreLoader(PageChangePreLoader preLoader) {
        this.preLoader = preLoader;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 遍历所有子View，
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED height lets each page report its natural height, and the largest becomes
            // an EXACTLY spec, so pages of 300px and 420px give a 420px pager.
            child.measure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)); // The primary means of communicating with a parent is through the measure specification
            int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
        }
        final int heightMeasureSpecXActMode =
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpecXActMode);
    }

    @Override
    protected final void onPageChanged(CalendarBean calendarBean) {
        if (null != this.preLoader) {
            this.preLoader.preLoad(calendarBean);
        }
    }

    /**
     * 交换X,Y坐标
     */
    private MotionEvent swapEventXY(MotionEvent event) {
        float width = (float) getWidth();
        float height = (float) getHeight();

        // Each axis is rescaled to the other's length, so the mapping is its own inverse: on a
        // 400x200 view, (200, 50) becomes (100, 100), and applying it again gives back (200, 50).
        float newX = (event.getY() / height) * width;
        float newY = (event.getX() / width) * height;
        event.setLocation(newX, newY);

        return event;
    }

    /**
     * 交换坐标后交给父类判断是否拦截，之后再换回原坐标
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        if (swapTouchXY) {
            intercepted = super.onInterceptTouchEvent(swapEventXY(ev));
            // Mapping the same event again restores its original coordinates before the pager's
            // children can receive it.
            swapEventXY(ev); // Revert to origin
        } else {
            intercepted = super.onInterceptTouchEvent(ev);
        }
        return intercepted;
    }

    boolean swapTouchXY = true;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swapTouchXY ? super.onTouchEvent(swapEventXY(ev)) : super.onTouchEvent(ev);
    }

    /**
     * 预取数据回调
     */
    public interface PageChangePreLoader {
        void preLoad(CalendarBean calendarBean);
    }
}
