package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;

/** The organisations' details that the signed-in user's profile keeps. */
public final class OrgCache {

    private OrgCache() {
    }

    /** The org's detail, or null when the user is not in it or it has none. */
    public static OrgInfoObject getOrgInfo(long orgId) {
        OrgEmployeeExtensionObject employee = OrgNodeUtils.findOrgEmployee(orgId);
        return employee != null ? employee.orgDetail : null;
    }
}
