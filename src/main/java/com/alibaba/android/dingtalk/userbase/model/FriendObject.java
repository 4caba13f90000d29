/*
 * Holds one UserProfileObject reference and, unlike its neighbours, is not Serializable.
 */
package com.alibaba.android.dingtalk.userbase.model;

public class FriendObject {
    public UserProfileObject userProfileObject;
}
