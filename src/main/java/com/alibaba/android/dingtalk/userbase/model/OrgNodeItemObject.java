/*
 * A node of an organisation tree that carries the viewer's permission on it and its ancestor
 * chain. nodeType tells readers such as OrgEmpPermissionObject whether to look at deptObject or
 * employeeObject.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

import java.util.ArrayList;

public class OrgNodeItemObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The departments above this node, from the org's root down. */
    public ArrayList<OrgNodeItemObject> masterNodeList;
    public OrgNodePermissionObject permission;
    public OrgDeptObject deptObject;
    public OrgEmployeeObject employeeObject;
    public NodeType nodeType;
    public UserProfileObject userProfileObject;

    public enum NodeType {
        DEPT,
        EMPLOYEE
    }
}
