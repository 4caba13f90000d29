package com.alibaba.android.dingtalk.userbase.model;

public class FriendRequestObject {

    public enum FriendRequestSource {
        ORG_CONTACT,
        UNKNOWN
    }

    public enum FriendRequestStatus {
        ACCEPTED
    }
}
