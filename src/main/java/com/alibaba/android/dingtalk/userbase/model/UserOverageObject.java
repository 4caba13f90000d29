package com.alibaba.android.dingtalk.userbase.model;

public class UserOverageObject {
    public int userRightsLevel;
}
