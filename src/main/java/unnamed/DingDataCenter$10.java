/*
 * Callback adapter that casts the result to a List and hands it to the data center's notifySuccess
 * for the wrapped callback. Errors go to notifyFailure with the same code and reason, and progress
 * updates are ignored.
 */
package unnamed;

import com.pnf.dex2jar1;

import java.util.List;

final class DingDataCenter$10 implements AsyncCallback {
    final DingDataCenter dataCenter;
    final AsyncCallback callback;

    DingDataCenter$10(DingDataCenter dataCenter, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.callback = callback;
    }

    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        List list = (List)data;
        this.dataCenter.notifySuccess(this.callback, list);
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.dataCenter.notifyFailure(this.callback, code, reason);
    }
}
