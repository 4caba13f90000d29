package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The organisations of the work tab: the signed-in user's organisations (from the profile's employee
 * records) and the one the tab shows now, kept in the preferences.
 */
public final class OrgMicroAppManager {
    private static final OrgMicroAppManager INSTANCE = new OrgMicroAppManager();
    private volatile boolean active = true;

    private OrgMicroAppManager() {
    }

    public static OrgMicroAppManager getInstance() {
        return INSTANCE;
    }

    public List<OrgMicroAPPObject> getOrgList() {
        List<OrgMicroAPPObject> list = new ArrayList<>();
        UserProfileExtensionObject profile = UserAccountManager.getInstance().getUserProfile();
        if (profile != null && profile.orgEmployees != null) {
            for (OrgEmployeeExtensionObject employee : profile.orgEmployees) {
                if (employee != null && employee.orgId > 0L) {
                    // The work module's record of the organisation, with its apps, when it has one.
                    OrgMicroAPPObject kept = com.alibaba.dingtalk.oabase.OAInterface.getInstance().getOrgByOrgId(employee.orgId);
                    if (kept != null) {
                        list.add(kept);
                        continue;
                    }
                    OrgMicroAPPObject org = new OrgMicroAPPObject();
                    org.orgId = employee.orgId;
                    org.orgName = employee.orgName;
                    list.add(org);
                }
            }
        }
        return list;
    }

    public OrgMicroAPPObject getOrg(long orgId) {
        for (OrgMicroAPPObject org : getOrgList()) {
            if (org.orgId == orgId) {
                return org;
            }
        }
        return null;
    }

    public boolean hasMultipleOrgs() {
        return getOrgList().size() > 1;
    }

    /** The organisation the tab shows: the saved one while the user still belongs to it, else the first. */
    public long getCurrentOrgId() {
        long saved = PreferenceStore.getPreferences(AppContextHolder.getInstance().getApplication())
                .getLong("oa_current_org_id", -1L);
        List<OrgMicroAPPObject> orgs = getOrgList();
        for (OrgMicroAPPObject org : orgs) {
            if (org.orgId == saved) {
                return saved;
            }
        }
        return orgs.isEmpty() ? -1L : orgs.get(0).orgId;
    }

    public void setCurrentOrgId(long orgId) {
        PreferenceStore.getPreferences(AppContextHolder.getInstance().getApplication()).edit()
                .putLong("oa_current_org_id", orgId).apply();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
