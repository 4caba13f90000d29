package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

public class OrgApplyObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** One of ApplyStatus' values. */
    public int status;
    public UserProfileObject userProfileObject;
    /** The organisation applied to, and what the applicant wrote. */
    public long orgId;
    public String remark;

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
