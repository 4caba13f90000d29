/*
 * A LinearLayout that reports the start and the end of each touch gesture to an optional
 * TouchCallBack before passing the event on through the normal dispatch.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

public class TouchDetectionLinearLayout extends android.widget.LinearLayout {
    public TouchDetectionLinearLayout(android.content.Context context) {
        super(context);
    }

    public TouchDetectionLinearLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchDetectionLinearLayout(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface TouchCallBack {

        void onTouchDown(float downX, float downY);

        void onTouchUp();
    }

    private TouchCallBack touchCallBack;

    /** The callback hears where each touch starts (screen coordinates) and when it ends. */
    public void setTouchCallBack(Object object) {
        // Anything that is not a TouchCallBack, null included, clears the callback.
        this.touchCallBack = object instanceof TouchCallBack ? (TouchCallBack) object : null;
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        if (touchCallBack != null) {
            // The masked action keeps pointer bits from hiding down, up or cancel; a second
            // finger's ACTION_POINTER_DOWN is not reported.
            int action = event.getActionMasked();
            if (action == android.view.MotionEvent.ACTION_DOWN) {
                touchCallBack.onTouchDown(event.getRawX(), event.getRawY());
            } else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
                touchCallBack.onTouchUp();
            }
        }
        // The callback only observes: dispatch and its result are unchanged, and it hears events
        // even when children consume them.
        return super.dispatchTouchEvent(event);
    }
}
