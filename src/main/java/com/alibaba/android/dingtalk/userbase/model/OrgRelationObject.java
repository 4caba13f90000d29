package com.alibaba.android.dingtalk.userbase.model;

public class OrgRelationObject {
    /** Whether the user is among the signed-in user's external contacts. */
    public boolean isInExternalContact;
}
