/*
 * Tracks whether a touch gesture is under way on the pager. The public flag is raised each time
 * the pager is asked to intercept a touch event and lowered 50 ms after the gesture ends or is
 * cancelled; callers read isMotionTracking directly.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alibaba.android.dingtalkbase.widgets.FixedViewPager;

import unnamed.MainHandler;

public class MotionTrackFixedViewPager extends FixedViewPager {
    public boolean isMotionTracking;
    
    public MotionTrackFixedViewPager(Context context) {
        super(context);
    }
    
    public MotionTrackFixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //抬起或取消后延迟50ms重置跟踪状态
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        isMotionTracking = false;
                    }
                }, 50);
            default:
                return super.onTouchEvent(ev);


        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        isMotionTracking = true;
        return super.onInterceptTouchEvent(ev);
    }
}
