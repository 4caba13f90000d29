package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

public class OrgRelationObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Whether the user is among the signed-in user's external contacts. */
    public boolean isInExternalContact;
}
