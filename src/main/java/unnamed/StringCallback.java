/*
 * Passes a String reply to the wrapped Callback unchanged. Failures are handled by the base class
 * and then reported to MonitorLog with the URL and code.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

final class StringCallback extends CallbackConverter<String, String> {

    StringCallback(Callback<String> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final String convertDo(String internalRsp) {
        return internalRsp;
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        super.onException(code, reason);
        // The reason is not forwarded to the report.
        MonitorLog.report(getUrl(), code, "");
    }
}
