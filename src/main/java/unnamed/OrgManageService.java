/*
 * Stateless singleton whose three methods each look up OrgManageIService through ServiceLocator
 * and forward the org id and callback; answers arrive only through the callback.
 */
package unnamed;

import com.alibaba.android.user.idl.services.OrgManageIService;

/** The organisation management page's back-end calls: its management info, score and the admin's permissions. */
public final class OrgManageService {
    private static final OrgManageService INSTANCE = new OrgManageService();

    private OrgManageService() {
    }

    public static OrgManageService getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void fetchManageInfo(long orgId, AsyncCallback callback) {
        ServiceLocator.getService(OrgManageIService.class).getOrgManageInfo(orgId, callback);
    }

    @SuppressWarnings("unchecked")
    public void fetchOrgScore(long orgId, AsyncCallback callback) {
        ServiceLocator.getService(OrgManageIService.class).getOrgScore(orgId, callback);
    }

    /**
     * Takes the callback before orgId, unlike its siblings, but hands them to the service in the
     * usual orgId-then-callback order.
     */
    @SuppressWarnings("unchecked")
    public void fetchAdminPermission(AsyncCallback callback, long orgId) {
        ServiceLocator.getService(OrgManageIService.class).getAdminPermission(orgId, callback);
    }
}
