package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.user.idl.services.ContactIService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads organisation employees and node lists from the back end's contact service and keeps the employees it
 * got, per organisation, for later local reads.
 */
public final class ContactLoader {
    private static final ContactLoader INSTANCE = new ContactLoader();

    private final Map<Long, Map<Long, EmployInfoResult>> employees = new HashMap<>();

    public static ContactLoader getInstance() {
        return INSTANCE;
    }

    /**
     * The employee records of uids in orgId. Not fromServer: answered from what was kept when every uid is
     * there, else from the back end.
     */
    public void fetchProfiles(List<Long> uids, long orgId, boolean fromServer, final AsyncCallback callback) {
        if (!fromServer) {
            List<EmployInfoResult> local = queryLocal(uids, orgId);
            if (local != null) {
                callback.onDataReceived(local);
                return;
            }
        }
        final long org = orgId;
        ServiceLocator.get(ContactIService.class).getOrgEmployeeInfos(orgId, uids == null ? new ArrayList<Long>() : new ArrayList<Long>(uids),
                new AsyncCallback<List<EmployInfoResult>>() {
                    @Override
                    public void onDataReceived(List<EmployInfoResult> data) {
                        callback.onDataReceived(keep(org, data));
                    }

                    @Override
                    public void onException(String code, String reason) {
                        callback.onException(code, reason);
                    }

                    @Override
                    public void onProgress(List<EmployInfoResult> data, int progress) {
                    }
                });
    }

    /** fetchProfiles under the other name its callers use: useLocal is the opposite of fromServer. */
    public void loadEmployInfos(List<Long> uids, long orgId, boolean useLocal, AsyncCallback callback) {
        fetchProfiles(uids, orgId, !useLocal, callback);
    }

    /** One page of the nodes (departments and employees) under a node of the organisation. */
    public void fetchOrgNodeItems(String nodeKey, int nodeKeyType, int filter, long orgId, int offset, int size, final AsyncCallback callback) {
        ServiceLocator.get(ContactIService.class).listOrgNodeItems(nodeKey, nodeKeyType, filter, orgId, offset, size,
                new AsyncCallback<OrgNodeItemWrapperObject>() {
                    @Override
                    public void onDataReceived(OrgNodeItemWrapperObject data) {
                        callback.onDataReceived(data);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        callback.onException(code, reason);
                    }

                    @Override
                    public void onProgress(OrgNodeItemWrapperObject data, int progress) {
                    }
                });
    }

    /** The kept name of uid in orgId's organisation, or null. */
    public synchronized String getOrgUserName(long orgId, long uid) {
        Map<Long, EmployInfoResult> org = employees.get(orgId);
        EmployInfoResult kept = org == null ? null : org.get(uid);
        if (kept == null || kept.key == null) {
            return null;
        }
        return kept.key.orgUserName != null ? kept.key.orgUserName : kept.key.name;
    }

    private synchronized List<EmployInfoResult> queryLocal(List<Long> uids, long orgId) {
        Map<Long, EmployInfoResult> org = employees.get(orgId);
        if (org == null || uids == null) {
            return null;
        }
        List<EmployInfoResult> result = new ArrayList<>();
        for (Long uid : uids) {
            EmployInfoResult kept = org.get(uid);
            if (kept == null) {
                return null;
            }
            result.add(kept);
        }
        return result;
    }

    /** Gives each record its employee under all the names its readers use, and keeps it. */
    private synchronized List<EmployInfoResult> keep(long orgId, List<EmployInfoResult> data) {
        if (data == null) {
            return null;
        }
        Map<Long, EmployInfoResult> org = employees.get(orgId);
        if (org == null) {
            org = new HashMap<>();
            employees.put(orgId, org);
        }
        for (EmployInfoResult result : data) {
            if (result == null) {
                continue;
            }
            EmployInfoResult.Employee employee = result.key != null ? result.key
                    : result.employee != null ? result.employee : result.orgEmployee != null ? result.orgEmployee : result.employInfo;
            if (result.profile == null) {
                result.profile = result.userProfile;
            } else if (result.userProfile == null) {
                result.userProfile = result.profile;
            }
            if (employee == null) {
                continue;
            }
            result.key = employee;
            result.employee = employee;
            result.orgEmployee = employee;
            result.employInfo = employee;
            if (employee.uid != null) {
                org.put(employee.uid, result);
            }
        }
        return data;
    }
}
