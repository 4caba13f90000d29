package unnamed;

import com.alibaba.android.user.idl.services.OrgManageIService;

/** The organisation's data kept by the back end: its join number. */
public final class OrgDataService {
    private static final OrgDataService INSTANCE = new OrgDataService();

    private OrgDataService() {
    }

    public static OrgDataService getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void createOrgNumber(long orgId, AsyncCallback callback) {
        ServiceLocator.getService(OrgManageIService.class).createOrgNumber(orgId, callback);
    }
}
