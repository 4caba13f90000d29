package com.alibaba.android.dingtalk.userbase.model;

public class LocalContactObject {
    public Object cid;
    public String name;
    public String phoneNumber;
}
