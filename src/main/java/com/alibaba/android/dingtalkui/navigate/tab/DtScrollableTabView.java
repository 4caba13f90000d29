/*
 * Replaces the tab row's holder with a sideways scroller. After the base class styles a newly
 * selected tab, it scrolls that tab's left edge toward the view's start.
 */
package com.alibaba.android.dingtalkui.navigate.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** Tabs in a row that scrolls sideways when it is wider than the view; a selected tab scrolls into sight. */
public class DtScrollableTabView extends AbstractTabView {
    /**
     * This field has no initializer on purpose: the super constructor calls addContainer before
     * this class's initializers run, so an initializer would wipe the value set there.
     */
    private HorizontalScrollView scrollView;

    public DtScrollableTabView(Context context) {
        super(context);
    }

    public DtScrollableTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DtScrollableTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void addContainer(LinearLayout container) {
        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        // Wrap-content width lets the row grow wider than the scroller, which is what makes it
        // scroll.
        scrollView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onTabSelected(int index) {
        super.onTabSelected(index);
        // Only selectTab reaches this; setTabs styles tab 0 directly, so replacing the tabs does
        // not scroll.
        if (scrollView != null && index >= 0 && index < tabContainer.getChildCount()) {
            scrollView.smoothScrollTo(tabContainer.getChildAt(index).getLeft(), 0);
        }
    }
}
