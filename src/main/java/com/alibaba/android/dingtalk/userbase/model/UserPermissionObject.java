package com.alibaba.android.dingtalk.userbase.model;

public class UserPermissionObject {
    public boolean couldCreateOrg;
    /** Whether the signed-in user may send this user a friend request. */
    public boolean canBeSentFriendRequest;
}
