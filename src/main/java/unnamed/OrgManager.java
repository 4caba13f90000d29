package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The user's organisations as the work tab shows them, and the one chosen as current. The list is
 * what the OA module last fetched; each getOrgList() asks it again.
 */
public final class OrgManager {
    static final String KEY_CURRENT_ORG = "pref_key_current_org_id";
    private static final OrgManager INSTANCE = new OrgManager();

    private volatile List<OrgMicroAPPObject> orgList;

    private OrgManager() {
    }

    public static OrgManager getInstance() {
        return INSTANCE;
    }

    /** The organisations fetched so far (null before the first answer), and a refresh of them. */
    public List<OrgMicroAPPObject> getOrgList() {
        OAInterface.getInstance().fetchOrgMicroApps(new AsyncCallback<List<OrgMicroAPPObject>>() {
            @Override
            public void onDataReceived(List<OrgMicroAPPObject> data) {
                if (data != null) {
                    orgList = new ArrayList<>(data);
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<OrgMicroAPPObject> data, int progress) {
            }
        });
        return orgList;
    }

    public OrgMicroAPPObject getOrgById(long orgId) {
        List<OrgMicroAPPObject> list = orgList;
        if (list != null) {
            for (OrgMicroAPPObject org : list) {
                if (org != null && org.orgId == orgId) {
                    return org;
                }
            }
        }
        return OAInterface.getInstance().getOrgByOrgId(orgId);
    }

    /** The organisation the user chose last, else the OA module's current one. */
    public long getCurrentOrgId() {
        long orgId = PreferenceStore.getLong(KEY_CURRENT_ORG, 0L);
        return orgId > 0 ? orgId : OAInterface.getInstance().getCurrentOrgId(Doraemon.getContext());
    }

    public void setCurrentOrgId(long orgId) {
        PreferenceStore.putLong(KEY_CURRENT_ORG, orgId);
    }

    /** True when both mail addresses are of the same domain. */
    public boolean isSameOrg(String address, String otherAddress) {
        String domain = domain(address);
        return domain != null && domain.equals(domain(otherAddress));
    }

    private static String domain(String address) {
        int at = address != null ? address.lastIndexOf('@') : -1;
        return at >= 0 ? address.substring(at + 1).trim().toLowerCase(Locale.ENGLISH) : null;
    }
}
