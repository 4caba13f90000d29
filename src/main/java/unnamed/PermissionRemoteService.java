package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.user.idl.services.ExternalContactIService;

/** Saves who may see an external contact (its follower and its shares) through the back end. */
public final class PermissionRemoteService {
    private static final PermissionRemoteService INSTANCE = new PermissionRemoteService();

    private PermissionRemoteService() {
    }

    public static PermissionRemoteService getInstance() {
        return INSTANCE;
    }

    public void updateEmployeeExtension(OrgEmployeeExtensionObject employee, AsyncCallback<OrgEmployeeExtensionObject> callback) {
        ServiceLocator.get(ExternalContactIService.class).updateEmployeeExtension(employee, callback);
    }
}
