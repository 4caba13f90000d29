/*
 * Follows a payload-free remote finish-status check. On success and on failure alike, it calls the
 * data center's queryDings with the held query and callback, so the caller receives the query's
 * result. A failed check is only logged.
 */
package unnamed;

import com.pnf.dex2jar1;

final class DingDataCenterFinishStatusRemoteCallback2 implements AsyncCallback<Void> {

    final DingDataCenter dataCenter;
    final DingQuery query;
    final AsyncCallback callback;

    DingDataCenterFinishStatusRemoteCallback2(DingDataCenter dataCenter, DingQuery query, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void onProgress(Void data, int progress) {

    }

    @Override
    public void onDataReceived(Void data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The check's outcome is never passed on.
        dataCenter.queryDings(query, callback);
    }

    @Override
    public void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingLogger.info("[DataCenter] checkChangeTaskFinishStatusRemote failed, code:", code, ", reason:", reason);
        dataCenter.queryDings(query, callback);
    }
}
