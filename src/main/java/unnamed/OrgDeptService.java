/*
 * Asks the contact service for the first page of nodes under a department and hands back only the
 * departments among them. Each call is a single request from offset 0, so a level is read only up
 * to PAGE nodes. Failures pass through to the callback unchanged, and with a null callback the
 * answer goes nowhere.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.user.idl.services.ContactIService;

import java.util.ArrayList;
import java.util.List;

/** An organisation's departments, from the back end's org tree. */
public final class OrgDeptService {

    private static final OrgDeptService INSTANCE = new OrgDeptService();
    /** How many nodes of a level are asked for at once. */
    private static final int PAGE = 300;

    private OrgDeptService() {
    }

    public static OrgDeptService getInstance() {
        return INSTANCE;
    }

    /** The departments right under deptId (-1 or 0: the org's root); the callback gets a List of OrgDeptObject. */
    public void getSubDeptInfoList(long orgId, long deptId, final AsyncCallback<List<?>> callback) {
        // A negative id becomes the root key, so -1 and 0 both ask for "0".
        String nodeKey = String.valueOf(deptId < 0 ? 0L : deptId);
        ServiceLocator.get(ContactIService.class).listOrgNodeItems(nodeKey, 0, 0, orgId, 0, PAGE,
                new AsyncCallback<OrgNodeItemWrapperObject>() {
                    @Override
                    public void onDataReceived(OrgNodeItemWrapperObject data) {
                        // A null answer gives an empty list rather than null.
                        List<OrgDeptObject> depts = new ArrayList<OrgDeptObject>();
                        if (data != null && data.orgNodeItemObjectList != null) {
                            for (OrgNodeItemObject node : data.orgNodeItemObjectList) {
                                // A node counts as a department when it carries one and is not
                                // typed as an employee, so untyped nodes with a department are
                                // kept.
                                if (node != null && node.deptObject != null
                                        && node.nodeType != OrgNodeItemObject.NodeType.EMPLOYEE) {
                                    depts.add(node.deptObject);
                                }
                            }
                        }
                        if (callback != null) {
                            callback.onDataReceived(depts);
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        if (callback != null) {
                            callback.onException(code, reason);
                        }
                    }

                    @Override
                    public void onProgress(OrgNodeItemWrapperObject data, int progress) {
                    }
                });
    }
}
