package com.alibaba.android.dingtalk.userbase.model;

import java.util.ArrayList;

public class OrgNodeItemObject {
    public boolean deptObject;
    public boolean employeeObject;
    public ArrayList masterNodeList;
    public boolean nodeType;
    public Object permission;
    public boolean userProfileObject;
}
