package com.alibaba.android.user.namecard.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A pager of cards whose page changes can be slowed down (setScrollDurationFactor) and that can
 * keep its touches from its parents (setInterceptTouch). While auto-scroll runs (message 1 on
 * handler), it turns to the next page every interval milliseconds.
 */
public class SmoothViewPager extends ViewPager {
    public static final int MSG_SCROLL = 1;

    /** How the pages move, as the screens set it (NameCardsSlider sets 3). */
    public int scrollMode;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL && getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
                sendEmptyMessageDelayed(MSG_SCROLL, interval);
            }
        }
    };
    private long interval = 1500;
    private boolean interceptTouch;
    private double durationFactor = 1.0d;

    public SmoothViewPager(Context context) {
        this(context, null);
    }

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller.set(this, new Scroller(context, (Interpolator) interpolator.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
                }
            });
        } catch (ReflectiveOperationException e) {
            // the pager keeps its own scroller and speed
        }
    }

    public void setScrollDurationFactor(double factor) {
        durationFactor = factor;
    }

    public void setInterceptTouch(boolean intercept) {
        interceptTouch = intercept;
    }

    public void setInterval(int millis) {
        interval = millis;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interceptTouch) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
