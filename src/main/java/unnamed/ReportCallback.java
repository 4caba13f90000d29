/*
 * Converts a ReportResponse into a ReportRspObject through ReportRspObject.fromIdl for the wrapped
 * Callback; failures are handled solely by CallbackConverter.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.ReportRspObject;
import com.alibaba.wukong.Callback;

final class ReportCallback extends CallbackConverter<ReportResponse, ReportRspObject> {

    ReportCallback(Callback<ReportRspObject> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final ReportRspObject convertDo(ReportResponse internalRsp) {
        return ReportRspObject.fromIdl(internalRsp);
    }
}
