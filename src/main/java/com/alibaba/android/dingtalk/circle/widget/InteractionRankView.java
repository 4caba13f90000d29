package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row under a post that counts its non-comment interactions: the content area, the count text
 * and an indicator that leads to the list of who reacted.
 */
public class InteractionRankView extends LinearLayout {
    public LinearLayout contentLayout;
    public TextView countView;
    public TextView indicatorView;

    public InteractionRankView(Context context) {
        this(context, null);
    }

    public InteractionRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(HORIZONTAL);
        addView(contentLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        countView = new TextView(context);
        addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        indicatorView = new TextView(context);
        indicatorView.setText(">");
        indicatorView.setVisibility(View.GONE);
        addView(indicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
