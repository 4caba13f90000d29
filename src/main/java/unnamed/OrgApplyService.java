package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgApplyObjectList;
import com.alibaba.android.user.idl.services.OrgApplyIService;

/** The applications to join the user's organisations, as the back end lists them. */
public final class OrgApplyService {
    private static final OrgApplyService INSTANCE = new OrgApplyService();

    private OrgApplyService() {
    }

    public static OrgApplyService getInstance() {
        return INSTANCE;
    }

    public void listApplies(long cursor, int size, AsyncCallback<OrgApplyObjectList> callback) {
        ServiceLocator.get(OrgApplyIService.class).listApplies(cursor, size, callback);
    }
}
