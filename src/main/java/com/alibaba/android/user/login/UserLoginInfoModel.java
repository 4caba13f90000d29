package com.alibaba.android.user.login;

public class UserLoginInfoModel {
    public Object avatarMediaId;
    public Object mobile;
    public String name;
    public Object stateCode;
    public Object uid;
}
