/*
 * Finishes the request that marks all comments as read. Both outcomes are logged. Success then
 * reaches the caller through DingDataCenter.notifySuccess with a null payload, and failure goes
 * through notifyFailure with its code and reason.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

final class DingDataCenterCommentCallback implements AsyncCallback<Void> {

    final DingDataCenter dataCenter;
    final Callback callback;

    DingDataCenterCommentCallback(DingDataCenter dataCenter, Callback callback) {
        this.dataCenter = dataCenter;
        this.callback = callback;
    }

    @Override
    public void onProgress(Void data, int progress) {

    }

    @Override
    public void onDataReceived(Void data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingLogger.info("[DingDataCenter] readAllCommentWithoutDing  success.");
        // The Void result carries nothing, so null is passed explicitly as the payload.
        dataCenter.notifySuccess(callback, null);
    }

    @Override
    public void onException(String error, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingLogger.info("[DingDataCenter] readAllCommentWithoutDing failed, code:", error, ", reason:", reason);
        dataCenter.notifyFailure(callback, error, reason);
    }
}
