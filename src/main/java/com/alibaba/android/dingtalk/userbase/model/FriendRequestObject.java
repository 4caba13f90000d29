package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A friend request between two users. */
public class FriendRequestObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The mobile number the request was sent with. */
    public String mobile;

    /** Where a friend request came from; the value is what the server stores. */
    public enum FriendRequestSource {
        UNKNOWN,
        ORG_CONTACT;

        public int getValue() {
            return ordinal();
        }
    }

    /** Where a friend request stands; the value is what the server stores. */
    public enum FriendRequestStatus {
        WAITING,
        ACCEPTED,
        EXPIRED;

        public int getValue() {
            return ordinal();
        }

        public static FriendRequestStatus fromValue(int value) {
            for (FriendRequestStatus status : values()) {
                if (status.ordinal() == value) {
                    return status;
                }
            }
            return null;
        }
    }
}
