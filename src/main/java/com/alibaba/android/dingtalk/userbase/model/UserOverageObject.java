package com.alibaba.android.dingtalk.userbase.model;

public class UserOverageObject {
    public Object userRightsLevel;
}
