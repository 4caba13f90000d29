package com.alibaba.android.dingtalk.userbase.model;

public class OrgApplyObject {
    public Object status;
    public UserProfileObject userProfileObject;

    public enum ApplyStatus {
        PASSED
    }
}
