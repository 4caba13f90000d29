package com.alibaba.android.dingtalkbase.widgets;

public class RoundedImageView extends android.widget.ImageView {
    public RoundedImageView(android.content.Context context) {
        super(context);
    }

    public RoundedImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void a(int value, int value2, int value3, int value4) {
    }

    public void setCornerRadii(int value, int value2, int value3, int value4) {
    }

    public void setCornerRadius(float floatValue, float floatValue2, float floatValue3, float floatValue4) {
    }

    public void setCornerRadius(int value, int value2, float floatValue, float floatValue2) {
    }

    public void setCornerRadius(int value, int value2, int value3, int value4) {
    }
}
