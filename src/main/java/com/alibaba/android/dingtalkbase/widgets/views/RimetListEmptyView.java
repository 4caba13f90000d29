package com.alibaba.android.dingtalkbase.widgets.views;

import android.text.SpannableStringBuilder;
import android.view.View.OnClickListener;

public class RimetListEmptyView extends android.widget.LinearLayout {
    public RimetListEmptyView(android.content.Context context) {
        super(context);
    }

    public RimetListEmptyView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public RimetListEmptyView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBtnMarginTop(int value) {
    }

    public void setEmptyActionListener(OnClickListener listener) {
    }

    public void setEmptyDescription(String key) {
    }

    public void setEmptyIconFontResource(int value) {
    }

    public void setEmptyTextContent(Object object) {
    }

    public void setEmptyTextContentSpanStringBuilder(SpannableStringBuilder spannableStringBuilder) {
    }

    public void setExtendedDescription(int value) {
    }

    public void setEmptyActionBackgroundResource(int value) {
    }

    public void setEmptyActionText(int value) {
    }

    public void setEmptyImageResource(int value) {
    }
}
