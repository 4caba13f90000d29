/*
 * Converts a StopLiveResponse into a StopLiveRspObject through its fromIdl factory for the wrapped
 * Callback. On failure the base class runs first, then MonitorLog gets the error code.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.StopLiveRspObject;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

final class StopLiveCallback extends CallbackConverter<StopLiveResponse, StopLiveRspObject> {

    StopLiveCallback(Callback<StopLiveRspObject> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final StopLiveRspObject convertDo(StopLiveResponse internalRsp) {
        return StopLiveRspObject.fromIdl(internalRsp);
    }

    @Override
    public final void onException(String errorCode, String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        super.onException(errorCode, reason);
        // The report leaves the reason out and carries the URL and code.
        MonitorLog.report(getUrl(), errorCode, "");
    }
}
