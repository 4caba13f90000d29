package com.alibaba.android.dingtalkbase.widgets.views.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** The blue tip bar above the work tab's app list: it shows its text, and hides when the text is empty. */
public class AdsBlueGuideView extends TextView {
    public AdsBlueGuideView(Context context) {
        super(context);
    }

    public AdsBlueGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        setText(content);
        setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
    }
}
