package com.alibaba.android.user.profile.v2;

import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

/**
 * One row of a profile's info section: its title and value, the org user's mobile it dials and
 * the organisation's business number for the call, once loaded. parentFragment is the section
 * that shows the row (null when the row is shown outside a section fragment).
 */
public class UserInfoItemObject {
    public String title;
    public String value;
    public String mOrgUserMobile;
    public TelBizNumInfo mTelBizNumInfo;
    public BaseUserInfoSectionFragment parentFragment;

    public UserInfoItemObject(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
