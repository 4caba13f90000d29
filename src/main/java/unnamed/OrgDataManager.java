package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out the org data that the current user's profile holds.
 */
public final class OrgDataManager {

    private static final OrgDataManager INSTANCE = new OrgDataManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static OrgDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * The current user's departments in the org, delivered on the main thread; an empty list when
     * the user is not in it.
     */
    public void getDeptList(long orgId, final AsyncCallback callback) {
        final List<OrgDeptObject> depts = new ArrayList<OrgDeptObject>();
        OrgEmployeeExtensionObject emp = OrgNodeUtils.findOrgEmployee(orgId);
        if (emp != null && emp.deptList != null) {
            depts.addAll(emp.deptList);
        }
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                callback.onDataReceived(depts);
            }
        });
    }
}
