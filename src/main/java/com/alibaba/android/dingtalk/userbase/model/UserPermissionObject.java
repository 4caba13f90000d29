package com.alibaba.android.dingtalk.userbase.model;

public class UserPermissionObject {
    public boolean couldCreateOrg;
}
