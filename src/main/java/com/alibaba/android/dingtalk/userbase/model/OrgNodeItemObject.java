package com.alibaba.android.dingtalk.userbase.model;

import java.util.ArrayList;

public class OrgNodeItemObject {
    public ArrayList masterNodeList;
    public Object permission;
    public OrgDeptObject deptObject;
    public OrgEmployeeObject employeeObject;
    public boolean nodeType;
    public UserProfileObject userProfileObject;

    public enum NodeType {
        DEPT,
        EMPLOYEE
    }
}
