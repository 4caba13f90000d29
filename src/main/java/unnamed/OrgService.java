package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptNodeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.user.idl.services.OrgEmployeeIService;
import com.alibaba.android.user.idl.services.OrgIService;
import com.alibaba.android.user.model.OrgDetailObject;

import java.util.List;

/** The app's org calls: it hands them to the back end's org service and converts its answers. */
public final class OrgService {
    private static final OrgService INSTANCE = new OrgService();

    public static OrgService getInstance() {
        return INSTANCE;
    }

    /** Creates the org; the callback receives the created org (its id, corp id, name, tip). */
    public void createOrg(IdentityUser org, List<OrgDeptNodeObject> depts, Object attach, AsyncCallback callback) {
        ServiceLocator.getService(OrgIService.class).createOrg(org, depts, attach, new CallbackAdapter<IdentityUser, IdentityUser>(callback));
    }

    /** The org's detail; the callback receives it as an OrgDetailObject. */
    public void fetchOrgDetail(long orgId, AsyncCallback callback) {
        ServiceLocator.getService(OrgIService.class).getOrgDetail(orgId, new CallbackAdapter<OrgDetailModel, OrgDetailObject>(callback) {
            @Override
            public OrgDetailObject convert(OrgDetailModel source) {
                return OrgDetailObject.fromIDLModel(source);
            }
        });
    }

    /** Adds the members of the dept nodes to the org that org.orgId names. */
    public void manageOrg(IdentityUser org, List<OrgDeptNodeObject> depts, Object attach, AsyncCallback callback) {
        ServiceLocator.getService(OrgIService.class).manageOrg(org, depts, attach, new CallbackAdapter<IdentityUser, IdentityUser>(callback));
    }

    /** The records (with staff ids) of these users in the org; the callback receives OrgEmployeeExtensionObjects. */
    @SuppressWarnings("unchecked")
    public void getOrgEmpInfoByUids(long orgId, List<Long> uids, AsyncCallback callback) {
        ServiceLocator.getService(OrgEmployeeIService.class).getOrgEmployees(orgId, uids, callback);
    }

    /** The departments with their names; the callback receives OrgDeptObjects. */
    public void fetchDeptInfos(List<DeptIdlModel> depts, AsyncCallback callback) {
        ServiceLocator.getService(OrgIService.class).getDeptInfos(depts, new CallbackAdapter<List<DeptIdlModel>, List<OrgDeptObject>>(callback) {
            @Override
            public List<OrgDeptObject> convert(List<DeptIdlModel> source) {
                List<OrgDeptObject> result = new java.util.ArrayList<OrgDeptObject>();
                if (source != null) {
                    for (DeptIdlModel model : source) {
                        OrgDeptObject dept = OrgDeptObject.fromIDLModel(model);
                        if (dept != null) {
                            result.add(dept);
                        }
                    }
                }
                return result;
            }
        });
    }
}
