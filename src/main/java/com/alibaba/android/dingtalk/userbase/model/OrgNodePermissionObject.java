package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** What the current user may do with one node of the org tree; a reason set means it can't be chosen. */
public class OrgNodePermissionObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String unableSelectReason;
}
