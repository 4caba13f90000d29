/*
 * Tab strip that draws both new tabs and deselected tabs in the level-3 text color and leaves the
 * rest of the tab behavior to DtSimpleTabView.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.dingtalkui.navigate.tab.DtSimpleTabView;

import unnamed.ResourceUtils;
import com.alibaba.android.rimet.R;

public class DtCircleTabView extends DtSimpleTabView {
    public DtCircleTabView(Context context) {
        super(context);
    }

    public DtCircleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DtCircleTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void resetTabStyle(int i) {
        // Out-of-range indexes are ignored; the cast assumes every tab child is an
        // AppCompatTextView.
        if (this.tabContainer != null && i >= 0 && i < this.tabContainer.getChildCount()) {
            AppCompatTextView tvOld = (AppCompatTextView) this.tabContainer.getChildAt(i);

            tvOld.setTextColor(ResourceUtils.getColor(R.color.ui_common_level3_base_color));
        }
    }

    @Override

    protected final View createTabView(String tabTitle, int i) {
        // Only the text color is changed on the created tab, so new tabs start in the same color
        // as deselected ones.
        View itemTextView = super.createTabView(tabTitle, i);
        if (itemTextView != null && (itemTextView instanceof AppCompatTextView)) {
            ((AppCompatTextView) itemTextView).setTextColor(ResourceUtils.getColor(R.color.ui_common_level3_base_color));
        }
        return itemTextView;
    }
}
