/*
 * The listener set through setTouchListener sees each event in dispatchTouchEvent, and normal
 * dispatch to the children runs afterwards in every case.
 */
package com.alibaba.android.user.namecard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/** A RelativeLayout that shows every touch to a listener before its children get it. */
public class MyRelativeLayout extends RelativeLayout {
    private OnTouchListener touchListener;

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no listener set, dispatch is unchanged.
        if (touchListener != null) {
            // The listener's return value is ignored, so it can watch the event but never consume
            // it.
            touchListener.onTouch(this, event);
        }
        return super.dispatchTouchEvent(event);
    }
}
