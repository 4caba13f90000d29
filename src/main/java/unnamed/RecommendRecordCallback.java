/*
 * Converts a RecommendRecordResponse into a RecommendRecordRspV2Object through its fromIdl factory
 * for the wrapped Callback. Failures are handled by the base class, then reported to MonitorLog.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.RecommendRecordRspV2Object;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

final class RecommendRecordCallback extends CallbackConverter<RecommendRecordResponse, RecommendRecordRspV2Object> {

    RecommendRecordCallback(Callback<RecommendRecordRspV2Object> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final RecommendRecordRspV2Object convertDo(RecommendRecordResponse internalRsp) {
        return RecommendRecordRspV2Object.fromIdl(internalRsp);
    }

    @Override
    public final void onException(String errorCode, String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        super.onException(errorCode, reason);
        // Only the URL and error code are reported; the reason stays out.
        MonitorLog.report(getUrl(), errorCode, "");
    }
}
