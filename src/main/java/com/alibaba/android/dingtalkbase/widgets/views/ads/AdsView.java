package com.alibaba.android.dingtalkbase.widgets.views.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.ResultCallback3;

/**
 * A red dot that the ads module turns on and off: registered under an ad code, it shows while the
 * module's result is true (or any other non-empty value) and hides otherwise.
 */
public class AdsView extends FrameLayout implements ResultCallback3<Object> {

    public AdsView(Context context) {
        super(context);
    }

    public AdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onResult(Object result) {
        boolean show = result instanceof Boolean ? (Boolean) result : result != null && !String.valueOf(result).isEmpty();
        setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
