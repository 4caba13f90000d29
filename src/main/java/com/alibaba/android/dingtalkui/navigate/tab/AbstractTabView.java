package com.alibaba.android.dingtalkui.navigate.tab;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.rimet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs, one selected at a time (the first at the start). A tapped tab becomes the
 * selected one, and the listener hears the switch from the old index to the new one. Subclasses
 * decide how the row is held (tabContainer) and style the tabs.
 */
public abstract class AbstractTabView extends FrameLayout {

    /** Hears a switch of the selected tab. */
    public interface OnTabSwitchListener {
        void onTabSwitch(int oldIndex, int newIndex);
    }

    protected LinearLayout tabContainer;
    protected int selectedIndex;
    protected OnTabSwitchListener tabSwitchListener;
    protected final List<String> tabTitles = new ArrayList<String>();

    public AbstractTabView(Context context) {
        this(context, null);
    }

    public AbstractTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addContainer(tabContainer);
    }

    /** Puts the tab row into this view. */
    protected void addContainer(LinearLayout container) {
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnTabSwitchListener(OnTabSwitchListener listener) {
        tabSwitchListener = listener;
    }

    /** The tabs become the titles; the first is selected. */
    public void setTabs(List<String> titles) {
        tabTitles.clear();
        tabContainer.removeAllViews();
        if (titles != null) {
            tabTitles.addAll(titles);
        }
        for (int i = 0; i < tabTitles.size(); i++) {
            final int index = i;
            View tab = createTabView(tabTitles.get(i), i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabContainer.addView(tab);
        }
        selectedIndex = 0;
        if (!tabTitles.isEmpty()) {
            setSelectedTabStyle(0);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Selects the tab at index; the same tab again, or an index out of the row, changes nothing. */
    public void selectTab(int index) {
        if (index < 0 || index >= tabContainer.getChildCount() || index == selectedIndex) {
            return;
        }
        int old = selectedIndex;
        resetTabStyle(old);
        selectedIndex = index;
        onTabSelected(index);
        if (tabSwitchListener != null) {
            tabSwitchListener.onTabSwitch(old, index);
        }
    }

    /** The tab at index was selected: it takes the selected style. */
    protected void onTabSelected(int index) {
        setSelectedTabStyle(index);
    }

    /** A text tab with the title. */
    protected View createTabView(String tabTitle, int i) {
        AppCompatTextView tab = new AppCompatTextView(getContext());
        tab.setText(tabTitle);
        tab.setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.dp16);
        tab.setPadding(padding, padding / 2, padding, padding / 2);
        tab.setTextColor(getResources().getColor(R.color.ui_common_level1_base_color));
        return tab;
    }

    /** Tab i loses the selected style. */
    protected void resetTabStyle(int i) {
        if (i >= 0 && i < tabContainer.getChildCount() && tabContainer.getChildAt(i) instanceof AppCompatTextView) {
            ((AppCompatTextView) tabContainer.getChildAt(i)).setTextColor(getResources().getColor(R.color.ui_common_level1_base_color));
        }
    }

    /** Tab i takes the selected style. */
    protected void setSelectedTabStyle(int i) {
        if (i >= 0 && i < tabContainer.getChildCount() && tabContainer.getChildAt(i) instanceof AppCompatTextView) {
            ((AppCompatTextView) tabContainer.getChildAt(i)).setTextColor(getResources().getColor(R.color.ui_common_blue1_color));
        }
    }
}
