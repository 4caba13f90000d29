/*
 * Scrollable tab bar that passes each tab selection to an optional listener after the base class
 * handles it. Runtime exceptions thrown during layout are logged instead of propagated.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.navigate.tab.DtScrollableTabView;

import unnamed.CircleLog;

/**
 * 滑动tab页面
 */
public class CircleTabView extends DtScrollableTabView {
    private OnTabClickListener tabClickListener;

    public CircleTabView(Context context) {
        super(context);
    }

    public CircleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is kept; passing null stops the callbacks.
     */
    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.tabClickListener = onTabClickListener;
    }

    @Override protected final void onTabSelected(int index) {
        super.onTabSelected(index);
        if (tabClickListener != null)
            tabClickListener.onTabClick(index);
    }

    /**
     * A RuntimeException from the base layout is logged and swallowed, and the layout pass ends
     * there.
     */
    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try{
            super.onLayout(changed, l, t, r, b);
        } catch(RuntimeException e){
            CircleLog.info(e.getMessage());
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
