package com.alibaba.android.dingtalk.userbase.model;

public class UserIdentityObject {
    public String alias;
    public String company;
    public String corpId;
    public String displayName;
    public String mediaId;
    public String mobile;
    public long oid;
    public String orgUserName;
    public int source;
    public String staffId;
    public String title;
    public long uid;

    public static void copyFromUserProfileObject(UserProfileObject userProfileObject, UserIdentityObject userIdentityObject) {
    }

    public static UserIdentityObject getUserIdentityObject(OrgEmployeeExtensionObject orgEmployeeExtensionObject, Object object) {
        return null;
    }

    public static UserIdentityObject getUserIdentityObject(OrgEmployeeObject orgEmployeeObject, UserProfileObject userProfileObject) {
        return null;
    }

    public static UserIdentityObject getUserIdentityObject(UserProfileExtensionObject userProfileExtensionObject) {
        return null;
    }

    public static UserIdentityObject getUserIdentityObject(UserProfileObject userProfileObject) {
        return null;
    }

    public static void toUserProfileObject(UserIdentityObject userIdentityObject) {
    }
    public Object email;
    public String nick;
}
