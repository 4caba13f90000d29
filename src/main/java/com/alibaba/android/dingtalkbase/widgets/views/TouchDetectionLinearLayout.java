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

    public void setTouchCallBack(Object object) {
    }
}
