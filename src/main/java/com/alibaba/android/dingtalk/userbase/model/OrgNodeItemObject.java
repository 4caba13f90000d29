package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

import java.util.ArrayList;

public class OrgNodeItemObject implements Serializable {
    private static final long serialVersionUID = 1L;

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
