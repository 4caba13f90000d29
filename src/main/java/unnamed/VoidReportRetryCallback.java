/*
 * Passes the Void result through unchanged. On failure the base class runs first, then MonitorLog
 * receives the URL, error code and reason.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class VoidReportRetryCallback extends CallbackConverter<Void, Void> {

    VoidReportRetryCallback(Callback<Void> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final Void convertDo(Void internalRsp) {
        return internalRsp;
    }

    @Override
    public final void onException(String errorCode, String reason) {
        super.onException(errorCode, reason);
        // Includes the reason, unlike most of the reporting converters here.
        MonitorLog.report(getUrl(), errorCode, reason);
    }
}
