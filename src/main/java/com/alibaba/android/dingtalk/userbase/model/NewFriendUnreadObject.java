/*
 * Holds a single unreadCount as a plain, non-serializable value.
 */
package com.alibaba.android.dingtalk.userbase.model;

public class NewFriendUnreadObject {
    public int unreadCount;
}
