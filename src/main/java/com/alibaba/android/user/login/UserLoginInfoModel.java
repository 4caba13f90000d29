package com.alibaba.android.user.login;

public class UserLoginInfoModel {
    public Object avatarMediaId;
    public Object mobile;
    public Object name;
    public Object stateCode;
    public Object uid;
}
