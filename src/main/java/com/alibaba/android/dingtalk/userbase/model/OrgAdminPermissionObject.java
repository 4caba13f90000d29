package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** Which organisation settings an admin may change: group chats, the security centre, more settings, external contacts, union orgs. */
public class OrgAdminPermissionObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean mGroupChatSetting;
    public boolean mSafetyCenterSetting;
    public boolean mMoreSetting;
    public boolean mExtContactSetting;
    public boolean unionOrgSetting;
}
