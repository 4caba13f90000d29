/*
 * Forwards each staff-record operation to OrgEmployeeIService as found by ServiceLocator, passing
 * the caller's AsyncCallback straight through, so results and errors arrive only there. It is a
 * stateless singleton: nothing is cached between calls, and every method returns at once.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.user.idl.services.OrgEmployeeIService;

import java.util.List;

/** A staff member's record in an org (read, add, change, move, remove), through the back end's employee service. */
public final class OrgEmployeeService {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final OrgEmployeeService INSTANCE = new OrgEmployeeService();

    private OrgEmployeeService() {
    }

    public static OrgEmployeeService getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call rather than held in a field, so each request uses whatever service
     * ServiceLocator returns at that moment.
     */
    private static OrgEmployeeIService service() {
        return ServiceLocator.getService(OrgEmployeeIService.class);
    }

    @SuppressWarnings("unchecked")
    public void getEmployee(Long uid, Long orgId, AsyncCallback callback) {
        // The boxed ids pass through NumberUtils.orDefault with 0L as the default before reaching
        // the service, unlike the long-typed methods below.
        service().getOrgEmployeeExtension(NumberUtils.orDefault(uid, 0L), NumberUtils.orDefault(orgId, 0L), callback);
    }

    /** The same record, read for its mobile. */
    public void fetchEmployeeProfile(Long uid, Long orgId, AsyncCallback callback) {
        // Sends the very same request as getEmployee; the caller reads the mobile from the record
        // it gets back.
        getEmployee(uid, orgId, callback);
    }

    @SuppressWarnings("unchecked")
    public void loadDomain(long orgId, AsyncCallback callback) {
        service().getOrgEmailDomain(orgId, callback);
    }

    @SuppressWarnings("unchecked")
    public void addEmployee(OrgEmployeeExtensionObject employee, AsyncCallback callback) {
        service().addEmployee(employee, callback);
    }

    @SuppressWarnings("unchecked")
    public void updateEmployee(OrgEmployeeExtensionObject employee, AsyncCallback callback) {
        service().updateEmployee(employee, callback);
    }

    @SuppressWarnings("unchecked")
    public void transferEmployee(long orgId, String mobile, List<OrgDeptObject> depts, boolean keepOriginalDepts, AsyncCallback callback) {
        // All five arguments are forwarded unchanged; the employee is named by mobile here, not by
        // uid.
        service().transferEmployee(orgId, mobile, depts, keepOriginalDepts, callback);
    }

    @SuppressWarnings("unchecked")
    public void removeEmployee(long uid, long orgId, AsyncCallback callback) {
        service().removeEmployee(uid, orgId, callback);
    }

    @SuppressWarnings("unchecked")
    public void removeEmployeesFromDept(long orgId, long deptId, List<String> staffIds, AsyncCallback callback) {
        // Staff are named by staff id here, several at once, within one department of orgId.
        service().removeEmployeesFromDept(orgId, deptId, staffIds, callback);
    }

    @SuppressWarnings("unchecked")
    public void setMobileHidden(long uid, long orgId, boolean hide, AsyncCallback callback) {
        service().updateMobileHide(uid, orgId, hide, callback);
    }

    @SuppressWarnings("unchecked")
    public void setEmployeeLevel(long uid, long orgId, int level, AsyncCallback callback) {
        service().updateEmployeeLevel(uid, orgId, level, callback);
    }

    @SuppressWarnings("unchecked")
    public void unbindAuthEmail(long orgId, String staffId, AsyncCallback callback) {
        service().unbindOrgAuthEmail(orgId, staffId, callback);
    }
}
