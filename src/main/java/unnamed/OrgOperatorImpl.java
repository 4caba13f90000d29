package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;

/**
 * Opens the screens that change an org's tree: the staff editor in its add mode, with the node's
 * department preset, and the org's manager screen on the node's department for departments.
 */
public class OrgOperatorImpl implements OrgOperator {

    private static final String MANAGE_STAFF = "com.alibaba.android.user.contact.activities.ManageStaffActivity";
    private static final String MANAGE_ORG = "com.alibaba.android.user.contact.orgmanager.ManagerOrgActivity";

    @Override
    public void addEmployee(Activity activity, OrgNodeItemObject node, long orgId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, MANAGE_STAFF);
        intent.putExtra("manage_staff_mode", ContactInterface.ManageStaffMode.ADD_STAFF.ordinal());
        intent.putExtra("org_id", orgId);
        intent.putExtra("org_name", OrgNodeUtils.getOrgName(orgId));
        if (node != null && node.deptObject != null) {
            intent.putExtra("dept_object", (java.io.Serializable) node.deptObject);
        }
        activity.startActivity(intent);
    }

    @Override
    public void addDept(Activity activity, OrgNodeItemObject node, long orgId) {
        openManager(activity, node, orgId);
    }

    @Override
    public void editDept(Activity activity, OrgNodeItemObject node) {
        long orgId = node != null && node.deptObject != null ? node.deptObject.orgId : 0L;
        if (orgId == 0L && node != null && node.employeeObject != null) {
            orgId = node.employeeObject.orgId;
        }
        openManager(activity, node, orgId);
    }

    private static void openManager(Activity activity, OrgNodeItemObject node, long orgId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, MANAGE_ORG);
        intent.putExtra("display_enterprise_oid", orgId);
        intent.putExtra("display_department_oid", OrgNodeUtils.getDeptId(node));
        intent.putExtra("bread_node_name", OrgNodeUtils.getNodeName(node));
        activity.startActivity(intent);
    }
}
