/*
 * Builds a LiveDynamicMsgObject that holds only the red-point count from a RedPointResponse.
 * Failures are handled by the base class and then reported to MonitorLog.
 */
package unnamed;

import com.alibaba.android.dingtalk.livebase.model.LiveDynamicMsgObject;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

final class DynamicMsgCallback extends CallbackConverter<RedPointResponse, LiveDynamicMsgObject> {

    DynamicMsgCallback(Callback<LiveDynamicMsgObject> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final LiveDynamicMsgObject convertDo(RedPointResponse internalRsp) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // A missing response gives the Callback null rather than an object with a zero count.
        if (internalRsp == null) {
            return null;
        }
        LiveDynamicMsgObject liveDynamicMsgObject = new LiveDynamicMsgObject();
        // The raw count is converted with 0 passed as the fallback to NumberUtils.toInt.
        liveDynamicMsgObject.redPointCount = NumberUtils.toInt(internalRsp.redPointCount, 0);
        return liveDynamicMsgObject;
    }

    @Override
    public final void onException(String errorCode, String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        super.onException(errorCode, reason);
        // Only the URL and error code are logged; the reason is not passed.
        MonitorLog.report(getUrl(), errorCode, "");
    }
}
