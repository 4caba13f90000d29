package com.alibaba.android.dingtalkbase.widgets.views;

import android.graphics.drawable.Drawable;

public class ClearableEditText extends android.widget.EditText {
    public ClearableEditText(android.content.Context context) {
        super(context);
    }

    public ClearableEditText(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearableEditText(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClearAble(boolean flag) {
    }

    public void setClearDrawable(Drawable drawable) {
    }
}
