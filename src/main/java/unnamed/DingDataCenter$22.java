/*
 * Callback for a remote change tied to a ding id and a count. Success is passed straight through.
 * Failure first calls restoreRange with that id and count, then notifyFailure.
 */
package unnamed;

import com.pnf.dex2jar1;

final class DingDataCenter$22 implements AsyncCallback {
    final DingDataCenter dataCenter;
    final AsyncCallback callback;
    final long dingId;
    final int count;

    DingDataCenter$22(DingDataCenter dataCenter, AsyncCallback callback, long dingId, int count) {
        this.dataCenter = dataCenter;
        this.callback = callback;
        this.dingId = dingId;
        this.count = count;
    }

    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Void result = (Void)data;
        this.dataCenter.notifySuccess(this.callback, result);
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onException(String code, String msg) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // restoreRange is called before notifyFailure, so any restore work it does synchronously
        // is finished by the time the caller is told.
        this.dataCenter.restoreRange(this.dingId, this.count);
        this.dataCenter.notifyFailure(this.callback, code, msg);
    }
}
