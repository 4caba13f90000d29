package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The app's view pager (the layouts' name for a plain ViewPager). */
public class JKViewPager extends ViewPager {
    public JKViewPager(Context context) {
        super(context);
    }

    public JKViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
