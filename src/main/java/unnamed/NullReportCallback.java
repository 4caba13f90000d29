/*
 * Gives the wrapped Void Callback null on success. Failures are passed to the base class and then
 * reported to MonitorLog with the URL and error code.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

final class NullReportCallback extends CallbackConverter<Void, Void> {

    NullReportCallback(Callback<Void> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final Void convertDo(Void internalRsp) {
        return null;
    }

    @Override
    public final void onException(String errorCode, String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        super.onException(errorCode, reason);
        // The reason is not part of the report.
        MonitorLog.report(getUrl(), errorCode, "");
    }
}
