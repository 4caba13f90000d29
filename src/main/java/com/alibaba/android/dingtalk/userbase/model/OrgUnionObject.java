package com.alibaba.android.dingtalk.userbase.model;

public class OrgUnionObject {
    public Object unionOrgName;
}
