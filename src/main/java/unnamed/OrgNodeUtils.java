package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/**
 * Reads the names and keys of org tree nodes (a node holds a department or an employee).
 */
public final class OrgNodeUtils {

    private OrgNodeUtils() {
    }

    /** The node's department id, or 0 when it holds no department. */
    public static long getDeptId(OrgNodeItemObject node) {
        return node != null && node.deptObject != null ? node.deptObject.deptId : 0L;
    }

    /** A key that names the node among its org's nodes: "dept_ID" or "emp_UID". */
    public static String getNodeKey(OrgNodeItemObject node) {
        if (node == null) {
            return null;
        }
        if (node.deptObject != null) {
            return "dept_" + node.deptObject.deptId;
        }
        if (node.employeeObject != null) {
            return "emp_" + node.employeeObject.uid;
        }
        return null;
    }

    /** The department's name, else the employee's org name, else the user's nick. */
    public static String getNodeName(OrgNodeItemObject node) {
        if (node == null) {
            return null;
        }
        if (node.deptObject != null) {
            return node.deptObject.deptName;
        }
        if (node.employeeObject != null && node.employeeObject.orgUserName != null) {
            return node.employeeObject.orgUserName;
        }
        return node.userProfileObject != null ? node.userProfileObject.nick : null;
    }

    /** The name of one of the current user's orgs, or null when the user is not in it. */
    public static String getOrgName(long orgId) {
        OrgEmployeeExtensionObject emp = findOrgEmployee(orgId);
        return emp != null ? emp.orgName : null;
    }

    static OrgEmployeeExtensionObject findOrgEmployee(long orgId) {
        UserProfileExtensionObject profile = UserAccountManager.getInstance().getProfile();
        if (profile == null || profile.orgEmployees == null) {
            return null;
        }
        for (OrgEmployeeExtensionObject emp : profile.orgEmployees) {
            if (emp != null && emp.orgId == orgId) {
                return emp;
            }
        }
        return null;
    }
}
