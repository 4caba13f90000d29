/*
 * Turns each org-tree action into a screen launch. Adding staff builds an explicit intent to the
 * staff screen, found by its class name. Adding or editing a department goes through
 * UserNavigator.nav2EditDeptPage, with a source tag that tells the two apart. Nothing is kept
 * between calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;

/**
 * Opens the screens that change an org's tree: the staff editor in its add mode, with the node's
 * department preset, and the org's department editor page for departments.
 */
public class OrgOperatorImpl implements OrgOperator {

    private static final String MANAGE_STAFF = "com.alibaba.android.user.contact.activities.ManageStaffActivity";

    @Override
    public void addEmployee(Activity activity, OrgNodeItemObject node, long orgId) {
        // Without an activity there is nothing to start from, so the call does nothing.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, MANAGE_STAFF);
        // The mode travels as the enum's ordinal int, so the receiving screen must read an int and
        // map it back by the enum's order.
        intent.putExtra("manage_staff_mode", ContactInterface.ManageStaffMode.ADD_STAFF.ordinal());
        intent.putExtra("org_id", orgId);
        // Null when the current user is not in this org, since OrgNodeUtils.getOrgName finds no
        // employee record then.
        intent.putExtra("org_name", OrgNodeUtils.getOrgName(orgId));
        // Only a department node presets a department; an employee node or a null node adds staff
        // with no department chosen.
        if (node != null && node.deptObject != null) {
            intent.putExtra("dept_object", (java.io.Serializable) node.deptObject);
        }
        activity.startActivity(intent);
    }

    @Override
    public void addDept(Activity activity, OrgNodeItemObject node, long orgId) {
        UserNavigator.nav2EditDeptPage(activity, orgId, "org_contact_add_dept");
    }

    @Override
    public void editDept(Activity activity, OrgNodeItemObject node) {
        // The department's orgId wins; only when it is 0 does the employee's count. For example,
        // dept orgId 0 and employee orgId 7 give 7, and a null node gives 0.
        long orgId = node != null && node.deptObject != null ? node.deptObject.orgId : 0L;
        if (orgId == 0L && node != null && node.employeeObject != null) {
            orgId = node.employeeObject.orgId;
        }
        UserNavigator.nav2EditDeptPage(activity, orgId, "org_contact_edit_dept");
    }
}
