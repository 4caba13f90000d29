/*
 * Wraps a pull-to-refresh frame and tracks, in a public flag, whether the current touch gesture
 * still counts as horizontal. A down event sets the flag. A move that is clearly vertical, or an
 * up or cancel, clears it. Every event is still passed on to the pull-to-refresh dispatch, which
 * makes the final decision.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class DisablePtrWhenMoveHorizontalView extends PtrFrameLayout {


    private int touchSlop;
    private int downX;
    private int downY;

    /**
     * True from touch-down until the gesture turns vertical or ends; it is false before the first
     * touch.
     */
    public boolean horizontalMoving = false;


    public DisablePtrWhenMoveHorizontalView(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public DisablePtrWhenMoveHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public DisablePtrWhenMoveHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchSlop(context);
    }


    private void initTouchSlop(Context context) {
        if (context != null) {
            ViewConfiguration vc = ViewConfiguration.get(context);
            touchSlop = vc.getScaledTouchSlop();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        ViewGroup parentViewGroup = (ViewGroup) getParent();
        // With no parent the gesture is not tracked, so the flag keeps its last value.
        if (parentViewGroup == null) {
            return super.dispatchTouchEvent(event);
        }


        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                downX = (int) event.getX();
                downY = (int) event.getY();

                // Each gesture starts out counted as horizontal; only vertical movement ends that.
                horizontalMoving = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int deltaX;
                try {
                    int curX = (int) event.getX();
                    deltaX = curX - downX;
                } catch (Exception e) {
                    deltaX = 0;
                    e.printStackTrace();
                }
                int deltaY;
                try {
                    int curY = (int) event.getY();
                    deltaY = curY - downY;
                } catch (Exception e) {
                    deltaY = 0;
                    e.printStackTrace();
                }

                // With a touch slop of 8px, the finger must move more than 32px vertically, and
                // more vertically than horizontally, before the flag clears; smaller or mostly
                // sideways moves leave it set.
                int slopTimes = 4;
                // a clearly vertical move ends the horizontal gesture
                if (Math.abs(deltaY) > touchSlop * slopTimes && Math.abs(deltaY) > Math.abs(deltaX)) {
                    horizontalMoving = false;
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                horizontalMoving = false;
                break;
            }
        }

        // Tracking never consumes an event; the result is always whatever the pull-to-refresh
        // dispatch returns.
        return super.dispatchTouchEvent(event);
    }


}
