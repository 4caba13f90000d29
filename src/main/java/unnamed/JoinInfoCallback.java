/*
 * Turns the result of a join-info load into a JoinConfInfo built from its confInfo and posts it to
 * the callback on the main thread. A null result or a load exception is posted as a failure.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;
import com.alibaba.android.mozisdk.utils.DDLog;

/**
 * Mozi join info callback
 *
 */
public final class JoinInfoCallback extends LoadListener<MoziGetJoinInfoResultModel> {

    final ConfResultCallback callback;

    public JoinInfoCallback(ConfResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(MoziGetJoinInfoResultModel getJoinInfoResultModel) {
        if (getJoinInfoResultModel == null) {
            DDLog.error("MoziConfMgrImpl", "getJoinInfo is null");
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("getJoinInfo is null"));
        } else {
            JoinConfInfo info = new JoinConfInfo(getJoinInfoResultModel.confInfo);
            MainThreadCallbacks.postResult(callback, info);
        }
    }

    @Override
    public void onException(String errCode, String reason, Throwable throwable) {
        ErrorInfo info = ErrorInfo.fromMessages(errCode, reason);
        // The reason is also copied into detail, besides going into the message list.
        info.detail = reason;
        MainThreadCallbacks.postFailure(callback, info);
    }
}
