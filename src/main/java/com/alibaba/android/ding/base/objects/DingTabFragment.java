package com.alibaba.android.ding.base.objects;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/** The home screen's Ding tab as the Ding module hands it out: a fragment with its header view. */
public abstract class DingTabFragment extends DingtalkBaseFragment {
    private static volatile long lastSelectedTime;
    protected View headerView;

    /** The time the Ding tab was last selected on the home screen. */
    public static void onTabSelected() {
        lastSelectedTime = System.currentTimeMillis();
    }

    public static long getLastSelectedTime() {
        return lastSelectedTime;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View view) {
        this.headerView = view;
    }

    public boolean handleBackPressed() {
        return false;
    }

    public void handleIntent(Intent intent) {
    }

    public void onTabClicked() {
    }

    public void onTabLongPress() {
    }

    public void scrollToTop() {
    }
}
