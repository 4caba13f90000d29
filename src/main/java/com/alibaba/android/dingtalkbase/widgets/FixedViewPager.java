/*
 * A ViewPager with nothing of its own: both constructors hand straight to the support-library
 * pager.
 */
package com.alibaba.android.dingtalkbase.widgets;

public class FixedViewPager extends android.support.v4.view.ViewPager {
    public FixedViewPager(android.content.Context context) {
        super(context);
    }

    public FixedViewPager(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
