/*
 * Reports a click event each time a profile tab is selected. The event is chosen by comparing the
 * tab's displayed text with four string resources. Unselecting or reselecting a tab sends nothing.
 */
package com.alibaba.android.user.profile.namecard;

import android.support.design.widget.TabLayout;

import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;

final class UserBusinessProfileActivityV2$56 implements TabLayout.OnTabSelectedListener {
    final /* synthetic */ UserBusinessProfileActivityV2 activity;

    UserBusinessProfileActivityV2$56(UserBusinessProfileActivityV2 this$0) {
        this.activity = this$0;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Tabs with no text, or a null tab, are ignored, so they send no event.
        if (tab != null && tab.getText() != null) {
            // Matching uses the exact displayed text, so a tab whose title differs from all four
            // resources sends no event.
            String selected = tab.getText().toString();
            // Each branch passes the activity's pageName, an event name and a fixed id string to
            // uploadClickProps; the first matching title wins, and at most one event is sent per
            // selection.
            if (selected.equals(this.activity.getString(R.string.dt_user_profile_colleague_information))) {
                DoraemonUT.uploadClickProps(this.activity.pageName, "PartnerInfoSwitch", null, "a2o5v.12302920.1.PartnerInfoSwitch");
            } else if (selected.equals(this.activity.getString(R.string.dt_external_contact_setting_title))) {
                DoraemonUT.uploadClickProps(this.activity.pageName, "ExtContactSwitch", null, "a2o5v.12302920.1.ExtContactSwitch");
            } else if (selected.equals(this.activity.getString(R.string.dt_user_profile_card_information))) {
                DoraemonUT.uploadClickProps(this.activity.pageName, "ExtCardSwitch", null, "a2o5v.12302920.1.ExtCardSwitch");
            } else if (selected.equals(this.activity.getString(R.string.dt_user_profile_connection_feeds))) {
                DoraemonUT.uploadClickProps(this.activity.pageName, "MaiDynamicSwitch", null, "a2o5v.12302920.1.MaiDynamicSwitch");
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
