package com.alibaba.android.dingtalk.userbase.model;

public class AuthOrgObject {
    public Object authLevel;
    public String corpId;
    public String orgName;
    public Object originalOrgId;
}
