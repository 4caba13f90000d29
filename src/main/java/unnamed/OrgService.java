package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptNodeObject;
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
    public void createOrg(IdentityUser org, List<OrgDeptNodeObject> depts, Object attach, DataCallback3 callback) {
        ServiceLocator3.getService(OrgIService.class).createOrg(org, depts, attach, new CallbackAdapter<IdentityUser, IdentityUser>(callback));
    }

    /** The org's detail; the callback receives it as an OrgDetailObject. */
    public void fetchOrgDetail(long orgId, DataCallback3 callback) {
        ServiceLocator3.getService(OrgIService.class).getOrgDetail(orgId, new CallbackAdapter<OrgDetailModel, OrgDetailObject>(callback) {
            @Override
            public OrgDetailObject convert(OrgDetailModel source) {
                return OrgDetailObject.fromIDLModel(source);
            }
        });
    }
}
