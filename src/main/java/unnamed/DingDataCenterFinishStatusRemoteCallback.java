/*
 * Runs after a remote finish-status check. Whether the check succeeds or fails, it then runs
 * queryDings with the held query and the caller's callback. The caller therefore gets the query's
 * outcome, not the check's; failures are logged first.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

import java.util.List;

final class DingDataCenterFinishStatusRemoteCallback implements AsyncCallback<List<ObjectDing>> {

    final DingDataCenter dataCenter;
    final DingQuery query;
    final AsyncCallback callback;

    DingDataCenterFinishStatusRemoteCallback(DingDataCenter dataCenter, DingQuery query, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void onProgress(List<ObjectDing> data, int progress) {

    }

    @Override
    public void onDataReceived(List<ObjectDing> data) {
        // The list returned by the check is ignored.
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dataCenter.queryDings(query, callback);
    }

    @Override
    public void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingLogger.info("[DataCenter] checkChangeTaskFinishStatusRemote failed, code:", code, ", reason:", reason);
        dataCenter.queryDings(query, callback);
    }
}
