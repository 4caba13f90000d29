/*
 * Completion listener for a backward load step. It logs the outcome, then forwards either a
 * success with a null payload or the error code and reason to the wrapped callback through the
 * data center's notify methods.
 */
package unnamed;

import com.pnf.dex2jar1;

final class DingDataCenter$27 implements AsyncCallback {
    final DingDataCenter dataCenter;
    final AsyncCallback callback;

    DingDataCenter$27(DingDataCenter dataCenter, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.callback = callback;
    }

    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        (new String[1])[0] = "backwardCompletedListener onDataReceived";
        DingLogger.log(new String[]{"backwardCompletedListener onDataReceived"});
        // Any loaded data is dropped here; the caller learns only that this step finished.
        this.dataCenter.notifySuccess(this.callback, null);
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        (new String[1])[0] = "backwardCompletedListener onException";
        DingLogger.log(new String[]{"backwardCompletedListener onException"});
        this.dataCenter.notifyFailure(this.callback, code, reason);
    }
}
