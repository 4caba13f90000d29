package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The people and departments chosen in the contact picker for a device's access.
 */
public class UserDeptIds {
    public List<UserIdentityObject> userIdentities;
    public List<OrgDeptObject> orgDepts;

    /** The chosen departments' ids, in order; empty when none were chosen. */
    public ArrayList<Long> getDepartmentIds() {
        ArrayList<Long> ids = new ArrayList<Long>();
        if (orgDepts != null) {
            for (OrgDeptObject dept : orgDepts) {
                if (dept != null) {
                    ids.add(dept.deptId);
                }
            }
        }
        return ids;
    }

    /** The chosen people's uids, in order; empty when none were chosen. */
    public ArrayList<Long> getEmployeeIds() {
        ArrayList<Long> ids = new ArrayList<Long>();
        if (userIdentities != null) {
            for (UserIdentityObject user : userIdentities) {
                if (user != null) {
                    ids.add(user.uid);
                }
            }
        }
        return ids;
    }
}
