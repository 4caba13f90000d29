/*
 * A signed-in user's id, name, mobile, state code and avatar id.
 */
package com.alibaba.android.user.login;

public class UserLoginInfoModel {
    public String avatarMediaId;
    public String mobile;
    public String name;
    public String stateCode;
    public long uid;
}
