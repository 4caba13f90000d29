/*
 * Callback for an organisation switch on the home pager's work tab. On success it refreshes that
 * tab's tracking tag, its switch arrow, its header and its organisation count. On failure it only
 * logs.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.dingtalk.oabase.OAInterface;

import unnamed.AsyncCallback;
import unnamed.Logger4;

/** The work tab (new style) switched its organisation: the tab's tracking, arrow and header follow. */
final class HomeActivity$HomePageChangeListener$1 implements AsyncCallback {
    final HomeActivity activity;
    final int position;

    HomeActivity$HomePageChangeListener$1(HomeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onDataReceived(Object data) {
        // The position captured when the switch was requested picks the tag, so it must still be a
        // valid index into tabTags when the callback arrives.
        HomeActivity.updateTabTrackingForOa(this.activity, this.activity.tabTags[this.position]);
        HomeActivity.applyWorkTabArrow(this.activity, OAInterface.getInstance().canSwitchOrg());
        HomeActivity.applyOaHeaderState(this.activity, null);
        HomeActivity.applyOrgCount(this.activity, null);
    }

    @Override
    public final void onException(String code, String reason) {
        // On failure nothing on the tab is refreshed, so the tab keeps showing the previous
        // organisation's state.
        Logger4.log("oa", HomeActivity.TAG, "switch org failed " + code + " " + reason);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
