/*
 * Converts a list of AnchorResponse items into AnchorObject values for the wrapped Callback by
 * handing the whole list to AnchorObject.fromIdl. On failure the base class handles the error
 * first, then the failure is reported to MonitorLog.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.AnchorObject;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

import java.util.List;

final class AnchorListCallback extends CallbackConverter<List<AnchorResponse>, List<AnchorObject>> {

    AnchorListCallback(Callback<List<AnchorObject>> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final List<AnchorObject> convertDo(List<AnchorResponse> internalRsp) {
        return AnchorObject.fromIdl(internalRsp);
    }

    @Override
    public final void onException(String errorCode, String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        super.onException(errorCode, reason);
        // Reports against the request URL with the error code only; the reason string is not
        // passed on.
        MonitorLog.report(getUrl(), errorCode, "");
    }
}
