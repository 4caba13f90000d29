package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

public class UserPermissionObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean couldCreateOrg;
    /** Whether the signed-in user may send this user a friend request. */
    public boolean canBeSentFriendRequest;
}
