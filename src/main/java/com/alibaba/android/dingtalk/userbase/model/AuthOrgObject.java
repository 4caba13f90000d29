package com.alibaba.android.dingtalk.userbase.model;

public class AuthOrgObject {
    public int authLevel;
    public String corpId;
    public String orgName;
    public Object originalOrgId;
}
