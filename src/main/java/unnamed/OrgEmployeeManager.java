package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/** The signed-in user's organisations, as the contact module knows them. */
public final class OrgEmployeeManager {
    private static final OrgEmployeeManager INSTANCE = new OrgEmployeeManager();

    private OrgEmployeeManager() {
    }

    public static OrgEmployeeManager getInstance() {
        return INSTANCE;
    }

    public static OrgEmployeeExtensionObject getOrgEmployee(long orgId) {
        return ContactInterface.getInstance().getOrgEmployee(orgId);
    }

    public static long getOrgCount() {
        UserProfileExtensionObject profile = ContactInterface.getInstance().getCurrentUserProfile();
        return profile == null || profile.orgEmployees == null ? 0L : profile.orgEmployees.size();
    }
}
