/*
 * Relative layout with a transparent background that first shows every touch event to an optional
 * GestureDetector, then dispatches the event to its children as usual.
 */
package com.alibaba.dingtalk.cspace.functions.preview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.alibaba.android.rimet.R;

/**
 * 该view会把所有触摸事件先交给gestureDetector, 再正常分发
 */
public class FilePreviewRootView extends RelativeLayout {
    private GestureDetector gestureDetector;

    public FilePreviewRootView(Context context) {
        this(context, null);
    }

    public FilePreviewRootView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilePreviewRootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(
            getResources().getColor(R.color.uidic_global_color_transparent));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's return value is ignored, so it only observes gestures and children still
        // receive, and may consume, every event. With no detector set, dispatch is unchanged.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }
}
