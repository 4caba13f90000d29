/*
 * Callback that drops the payload and reports success with null through notifySuccess, or forwards
 * the error code and reason through notifyFailure. Progress is ignored.
 */
package unnamed;

import com.pnf.dex2jar1;

final class DingDataCenter$37 implements AsyncCallback {
    final DingDataCenter dataCenter;
    final AsyncCallback callback;

    DingDataCenter$37(DingDataCenter dataCenter, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.callback = callback;
    }

    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.dataCenter.notifySuccess(this.callback, null);
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.dataCenter.notifyFailure(this.callback, code, reason);
    }
}
