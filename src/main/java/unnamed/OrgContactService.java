package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.user.idl.services.ExternalContactIService;

/** Adds, changes and deletes an organisation's external contact through the back end. */
public final class OrgContactService {
    private static final OrgContactService INSTANCE = new OrgContactService();

    private OrgContactService() {
    }

    public static OrgContactService getInstance() {
        return INSTANCE;
    }

    /** The answer is the contact as added. */
    @SuppressWarnings("unchecked")
    public void addEmployee(OrgEmployeeExtensionObject employee, AsyncCallback callback) {
        ServiceLocator.get(ExternalContactIService.class).addExternalContact(employee, (AsyncCallback<OrgEmployeeExtensionObject>) callback);
    }

    /** The answer is the contact as saved. */
    @SuppressWarnings("unchecked")
    public void updateEmployee(OrgEmployeeExtensionObject employee, AsyncCallback callback) {
        ServiceLocator.get(ExternalContactIService.class).updateEmployeeExtension(employee, (AsyncCallback<OrgEmployeeExtensionObject>) callback);
    }

    @SuppressWarnings("unchecked")
    public void deleteEmployee(long orgId, String staffId, AsyncCallback callback) {
        ServiceLocator.get(ExternalContactIService.class).deleteExternalContact(orgId, staffId, (AsyncCallback<Void>) callback);
    }
}
