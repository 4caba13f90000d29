package com.alibaba.android.dingtalk.circle;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalk.circle.activity.CircleHomeActivity;
import com.alibaba.android.dingtalk.circlebase.CircleInterface;

import unnamed.CircleGrayUtil;
import unnamed.CollectionUtils;
import unnamed.GroupChatSwitchManager;
import unnamed.OrgCenter;
import unnamed.SilenceConfigManager;

/**
 * The circle module's API as the rest of the app reaches it: its page is the home feed; the circle
 * is there in this build, and it is on for the user when one of the user's orgs has it.
 */
public class CircleInterfaceImpl extends CircleInterface {

    /** The circle's home feed. */
    @Override
    public void openPage(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, CircleHomeActivity.class));
        }
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return !CollectionUtils.isEmpty(OrgCenter.getOrgInfoList());
    }

    @Override
    public boolean isOrgEnabled(long corpId) {
        return corpId > 0 && CircleGrayUtil.isEnabledV2(corpId);
    }

    /** Loads again which orgs have the circle's group features, and the orgs' silence settings. */
    @Override
    public void refresh() {
        GroupChatSwitchManager.getInstance().loadAllSceneGrayEmpOrgs(true);
        SilenceConfigManager.syncSilenceConfigs();
    }
}
