package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.rimet.R;
import com.alibaba.android.user.model.OrgDeptSimpleObject;
import com.alibaba.android.user.model.OrgEmployeeSimpleObject;
import com.alibaba.android.user.model.OrgManagerResourceObject;
import com.alibaba.android.user.model.OrgManagerRoleObject;

import java.util.ArrayList;
import java.util.List;

/** The texts that describe a sub-manager role in lists: its members, its permissions and its scope. */
public final class RoleHelper {

    /** The extra that carries a role to its edit page. */
    public static final String KEY_ROLE_OBJECT = "intent_key_sub_manager_role";

    private RoleHelper() {
    }

    private static String join(List<String> names) {
        return TextUtils.join(", ", names);
    }

    /** The members' names. */
    public static String getRoles(Context context, OrgManagerRoleObject role) {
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
    public static String getGrantResource(Context context, OrgManagerRoleObject role) {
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

    /** Scope 1: all departments; 2: the members' own departments; otherwise nothing. */
    public static String getScope(Context context, OrgManagerRoleObject role) {
        int type = role != null && role.scope != null ? role.scope.type : 0;
        if (type == 1) {
            return context.getString(R.string.role_scope_all_depts);
        }
        if (type == 2) {
            return context.getString(R.string.role_scope_own_depts);
        }
        return "";
    }

    /** Scope 3: the chosen departments' names. */
    public static String getScopeOfType3(Context context, OrgManagerRoleObject role) {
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
}
