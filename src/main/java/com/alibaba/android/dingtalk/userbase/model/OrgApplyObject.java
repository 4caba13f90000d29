package com.alibaba.android.dingtalk.userbase.model;

public class OrgApplyObject {
    public Object status;
    public UserProfileObject userProfileObject;

    /** Where an application to join an organisation stands; status is the value the server uses. */
    public enum ApplyStatus {
        WAITING(0),
        PASSED(1),
        REJECTED(2);

        public final int status;

        ApplyStatus(int status) {
            this.status = status;
        }
    }
}
