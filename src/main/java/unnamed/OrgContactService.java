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
    public void addEmployee(OrgEmployeeExtensionObject employee, DataCallback3 callback) {
        ServiceLocator.get(ExternalContactIService.class).addExternalContact(employee, (DataCallback3<OrgEmployeeExtensionObject>) callback);
    }

    /** The answer is the contact as saved. */
    @SuppressWarnings("unchecked")
    public void updateEmployee(OrgEmployeeExtensionObject employee, DataCallback3 callback) {
        ServiceLocator.get(ExternalContactIService.class).updateEmployeeExtension(employee, (DataCallback3<OrgEmployeeExtensionObject>) callback);
    }

    @SuppressWarnings("unchecked")
    public void deleteEmployee(long orgId, String staffId, DataCallback3 callback) {
        ServiceLocator.get(ExternalContactIService.class).deleteExternalContact(orgId, staffId, (DataCallback3<Void>) callback);
    }
}
