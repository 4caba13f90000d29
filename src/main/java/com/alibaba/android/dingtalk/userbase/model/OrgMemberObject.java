package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A member added while creating an organisation: who (uid, name, mobile, avatar), the job given
 * (its code in jobDesc, its name, whether typed in), and whether an admin.
 */
public class OrgMemberObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long uid;
    public String name;
    public String mobile;
    public String avatarMediaId;
    public String jobDesc;
    public String jobName;
    public boolean isCustomJobPosition;
    public boolean isAdmin;
    public boolean isAdd;
    public boolean isFromQrcode;
    public String applyReason;
}
