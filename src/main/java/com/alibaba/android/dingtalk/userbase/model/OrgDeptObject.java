package com.alibaba.android.dingtalk.userbase.model;

public class OrgDeptObject {
    public long deptId;
    public String deptName;
    public Object memberCount;
    public long orgId;

    public void toIDLModel() {
    }
}
