/*
 * A single shared instance forwards requests to add external contacts to the back-end service
 * found through ServiceLocator.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.user.idl.services.ExternalContactIService;

import java.util.List;

/** Adds an organisation's external contacts through the back end. */
public final class ExternalContactService {
    private static final ExternalContactService INSTANCE = new ExternalContactService();

    private ExternalContactService() {
    }

    public static ExternalContactService getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void addExternalContacts(long orgId, List<OrgEmployeeExtensionObject> contacts, AsyncCallback callback) {
        // The raw callback is cast without a check, since generic types are erased; it receives
        // the service's Void answer or its error.
        ServiceLocator.get(ExternalContactIService.class).addExternalContacts(orgId, contacts, (AsyncCallback<Void>) callback);
    }
}
