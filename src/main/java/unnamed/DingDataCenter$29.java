/*
 * Completion listener for the local load step. On success it logs and starts loading the DingAll
 * data set, wrapping the same callback so that step's outcome reaches the caller. On failure it
 * logs and passes the error straight on.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.IDataDingProvider;
import com.pnf.dex2jar1;

final class DingDataCenter$29 implements AsyncCallback {
    final DingDataCenter dataCenter;
    final AsyncCallback callback;

    DingDataCenter$29(DingDataCenter dataCenter, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.callback = callback;
    }

    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        (new String[1])[0] = "localCompletedListener onDataReceived";
        DingLogger.log(new String[]{"localCompletedListener onDataReceived"});
        // The local step's payload is not used; its success only triggers the next load.
        this.dataCenter.loadDingSet(IDataDingProvider.DataSetType.DingAll, new DataCallbackWrapper(this.callback));
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        (new String[1])[0] = "localCompletedListener onException";
        DingLogger.log(new String[]{"localCompletedListener onException"});
        this.callback.onException(code, reason);
    }
}
