package com.alibaba.android.dingtalk.userbase.model;

public class LocalContactObject {
    public Object cid;
    public Object name;
    public Object phoneNumber;
}
