/*
 * Passes a UserQueryResponse through to the wrapped Callback as is. Failures go through the base
 * class, and afterwards the URL and error code are reported to MonitorLog.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

final class LiveStatusCallback extends CallbackConverter<UserQueryResponse, UserQueryResponse> {

    LiveStatusCallback(Callback<UserQueryResponse> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final UserQueryResponse convertDo(UserQueryResponse userQueryResponse) {
        return userQueryResponse;
    }

    @Override
    public final void onException(String errorCode, String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        super.onException(errorCode, reason);
        // Only the code is reported; the reason is dropped here.
        MonitorLog.report(getUrl(), errorCode, "");
    }
}
