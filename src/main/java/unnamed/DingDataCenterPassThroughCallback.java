/*
 * Relays a payload-free call's outcome through DingDataCenter. Success always reaches the caller
 * with an explicit null payload, and errors arrive with their code and reason.
 */
package unnamed;

import com.pnf.dex2jar1;

final class DingDataCenterPassThroughCallback implements AsyncCallback<Void> {

    final DingDataCenter dataCenter;
    final AsyncCallback callback;

    DingDataCenterPassThroughCallback(DingDataCenter dataCenter, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.callback = callback;
    }

    @Override
    public void onProgress(Void data, int progress) {

    }

    @Override
    public void onDataReceived(Void data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dataCenter.notifySuccess(callback, null);
    }

    @Override
    public void onException(String error, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dataCenter.notifyFailure(callback, error, reason);
    }
}
