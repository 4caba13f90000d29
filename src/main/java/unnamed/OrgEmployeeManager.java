package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.idl.services.OrgEmployeeIService;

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

    /**
     * The uid of the staff member staffId in the organisation of corpId: the signed-in user's own, when
     * it is that staff member there, else the back end's answer.
     */
    public void fetchUidByStaffId(String corpId, String staffId, AsyncCallback<Long> callback) {
        UserProfileExtensionObject profile = ContactInterface.getInstance().getCurrentUserProfile();
        if (profile != null && profile.orgEmployees != null && corpId != null && staffId != null) {
            for (OrgEmployeeExtensionObject employee : profile.orgEmployees) {
                if (employee != null && employee.orgDetail != null && corpId.equals(employee.orgDetail.corpId)
                        && staffId.equals(employee.orgStaffId)) {
                    callback.onDataReceived(profile.uid);
                    return;
                }
            }
        }
        ServiceLocator.getService(OrgEmployeeIService.class).getUidByStaffId(corpId, staffId, callback);
    }
}
