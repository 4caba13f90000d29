package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Who may see an external contact: shared with chosen departments and people (permissionType 1,
 * the permits) or not shared (0); canEdit: whether the signed-in user may change it.
 */
public class OrgEmpPermissionObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public int permissionType;
    public List<OrgNodeItemObject> permits;
    public boolean canEdit;

    /** The people it is shared with, as a chooser takes them. */
    public List<UserIdentityObject> selectedEmployeeList() {
        List<UserIdentityObject> users = new ArrayList<UserIdentityObject>();
        if (permits != null) {
            for (OrgNodeItemObject node : permits) {
                if (node != null && node.nodeType == OrgNodeItemObject.NodeType.EMPLOYEE && node.employeeObject != null) {
                    users.add(UserIdentityObject.getUserIdentityObject(node.employeeObject, node.userProfileObject));
                }
            }
        }
        return users;
    }

    /** The departments it is shared with. */
    public List<OrgDeptObject> selectedDepartmentList() {
        List<OrgDeptObject> depts = new ArrayList<OrgDeptObject>();
        if (permits != null) {
            for (OrgNodeItemObject node : permits) {
                if (node != null && node.nodeType == OrgNodeItemObject.NodeType.DEPT && node.deptObject != null) {
                    depts.add(node.deptObject);
                }
            }
        }
        return depts;
    }
}
