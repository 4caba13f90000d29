package com.alibaba.android.dingtalkui.navigate.tab;

import android.content.Context;
import android.util.AttributeSet;

/** Tabs that share the row's width, each as wide as its title. */
public class DtSimpleTabView extends AbstractTabView {
    public DtSimpleTabView(Context context) {
        super(context);
    }

    public DtSimpleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DtSimpleTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
