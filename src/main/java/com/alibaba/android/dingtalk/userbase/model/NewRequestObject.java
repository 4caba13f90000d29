/*
 * Holds one UserProfileObject reference as a plain, non-serializable value.
 */
package com.alibaba.android.dingtalk.userbase.model;

public class NewRequestObject {
    public UserProfileObject userProfileObject;
}
