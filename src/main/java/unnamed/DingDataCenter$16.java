/*
 * Callback adapter that unwraps the ding from a DingDataResult and reports only that ding through
 * notifySuccess. Errors go to notifyFailure, and progress is ignored.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

final class DingDataCenter$16 implements AsyncCallback {
    final DingDataCenter dataCenter;
    final AsyncCallback callback;

    DingDataCenter$16(DingDataCenter dataCenter, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.callback = callback;
    }

    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingDataResult result = (DingDataResult)data;
        // A null result yields a null ding instead of a NullPointerException, so the caller sees a
        // success carrying null.
        ObjectDing ding = result != null ? result.ding : null;
        this.dataCenter.notifySuccess(this.callback, ding);
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.dataCenter.notifyFailure(this.callback, code, reason);
    }
}
