package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.model.OrgDeptSimpleObject;
import com.alibaba.android.user.model.OrgEmployeeSimpleObject;
import com.alibaba.android.user.model.OrgManagerResourceObject;
import com.alibaba.android.user.model.OrgManagerRoleObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts that describe a sub-manager role (its members, its permissions, its scope and the
 * departments of a scope of chosen departments), and the members of a role made from the people a
 * chooser gave.
 */
public final class ManagerRoleUtils {

    private ManagerRoleUtils() {
    }

    private static String join(List<String> names) {
        return TextUtils.join(", ", names);
    }

    /** The members' names. */
    public static String getMembersText(Context context, OrgManagerRoleObject role) {
        List<String> names = new ArrayList<String>();
        if (role != null && role.members != null) {
            for (OrgEmployeeSimpleObject member : role.members) {
                if (member != null && !TextUtils.isEmpty(member.name)) {
                    names.add(member.name);
                }
            }
        }
        return join(names);
    }

    /** The granted permissions' names. */
    public static String getGrantResourcesText(Context context, OrgManagerRoleObject role) {
        List<String> names = new ArrayList<String>();
        if (role != null && role.grantResources != null) {
            for (OrgManagerResourceObject resource : role.grantResources) {
                if (resource != null && !TextUtils.isEmpty(resource.name)) {
                    names.add(resource.name);
                }
            }
        }
        return join(names);
    }

    /** Scope 1: all departments; 2: the members' own departments; 3: chosen departments; else nothing. */
    public static String getScopeText(Context context, OrgManagerRoleObject role) {
        int type = role != null && role.scope != null ? role.scope.type : 0;
        if (type == 1) {
            return context.getString(R.string.role_scope_all_depts);
        }
        if (type == 2) {
            return context.getString(R.string.role_scope_own_depts);
        }
        if (type == 3) {
            return context.getString(R.string.role_scope_chosen_depts);
        }
        return "";
    }

    /** The chosen departments' names (scope 3). */
    public static String getDeptsText(Context context, OrgManagerRoleObject role) {
        List<String> names = new ArrayList<String>();
        if (role != null && role.scope != null && role.scope.depts != null) {
            for (OrgDeptSimpleObject dept : role.scope.depts) {
                if (dept != null && !TextUtils.isEmpty(dept.deptName)) {
                    names.add(dept.deptName);
                }
            }
        }
        return join(names);
    }

    /** The role's members as the chooser gave them (null entries dropped); null for none. */
    public static List<OrgEmployeeSimpleObject> toEmployeeSimpleObjects(List<UserIdentityObject> users) {
        if (users == null || users.isEmpty()) {
            return null;
        }
        List<OrgEmployeeSimpleObject> employees = new ArrayList<OrgEmployeeSimpleObject>(users.size());
        for (UserIdentityObject user : users) {
            if (user != null) {
                OrgEmployeeSimpleObject employee = new OrgEmployeeSimpleObject();
                employee.orgId = user.oid;
                employee.uid = user.uid;
                employee.staffId = user.staffId;
                employee.name = !TextUtils.isEmpty(user.displayName) ? user.displayName : user.nick;
                employees.add(employee);
            }
        }
        return employees;
    }
}
