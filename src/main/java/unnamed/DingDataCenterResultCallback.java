/*
 * Relays a call that yields a DingResultObject. The object goes unchanged to the caller through
 * DingDataCenter.notifySuccess, errors go through notifyFailure, and progress is ignored.
 */
package unnamed;

import com.pnf.dex2jar1;

final class DingDataCenterResultCallback implements AsyncCallback<DingResultObject> {

    final DingDataCenter dataCenter;
    final AsyncCallback callback;

    DingDataCenterResultCallback(DingDataCenter dataCenter, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.callback = callback;
    }

    @Override
    public void onProgress(DingResultObject data, int progress) {

    }

    @Override
    public void onDataReceived(DingResultObject data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dataCenter.notifySuccess(callback, data);
    }

    @Override
    public void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dataCenter.notifyFailure(callback, code, reason);
    }
}
