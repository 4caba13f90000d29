/*
 * Forwards the outcome of a call that carries no payload to the caller's callback through the
 * shared DingDataCenter. Success goes through notifySuccess, an error code and reason go through
 * notifyFailure, and progress is dropped.
 */
package unnamed;

import com.pnf.dex2jar1;

final class DingDataCenterAckCallback implements AsyncCallback<Void> {

    final DingDataCenter dataCenter;
    final AsyncCallback callback;

    DingDataCenterAckCallback(DingDataCenter dataCenter, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.callback = callback;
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
        dataCenter.notifyFailure(callback, code, reason);
    }
}
