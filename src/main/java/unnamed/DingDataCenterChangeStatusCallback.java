/*
 * Completes a task finish-status change. Success is relayed through DingDataCenter.notifySuccess.
 * A failure is first logged with the ding id, error code and reason, then relayed through
 * notifyFailure.
 */
package unnamed;

import com.pnf.dex2jar1;

final class DingDataCenterChangeStatusCallback implements AsyncCallback<Void> {

    final DingDataCenter dataCenter;
    final AsyncCallback callback;
    /**
     * Ding id of the task whose status changed; this class reads it only for the failure log line.
     */
    final String dingId;

    DingDataCenterChangeStatusCallback(DingDataCenter dataCenter, AsyncCallback callback, String dingId) {
        this.dataCenter = dataCenter;
        this.callback = callback;
        this.dingId = dingId;
    }

    @Override
    public void onProgress(Void data, int progress) {

    }

    @Override
    public void onDataReceived(Void data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dataCenter.notifySuccess(callback, data);
    }

    @Override
    public void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingLogger.info("[DingDataCenter] changeTaskFinishStatus failed, dingId:", dingId, ", code:", code, ", reason:", reason);
        dataCenter.notifyFailure(callback, code, reason);
    }
}
