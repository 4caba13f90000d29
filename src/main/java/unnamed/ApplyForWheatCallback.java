/*
 * Converts a LongIdMessage reply into an ApplyForWheatRspObject through its fromIdl factory, so
 * the wrapped Callback receives the typed result; failures are left to CallbackConverter.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.ApplyForWheatRspObject;
import com.alibaba.wukong.Callback;

final class ApplyForWheatCallback extends CallbackConverter<LongIdMessage, ApplyForWheatRspObject> {

    ApplyForWheatCallback(Callback<ApplyForWheatRspObject> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final ApplyForWheatRspObject convertDo(LongIdMessage internalRsp) {
        return ApplyForWheatRspObject.fromIdl(internalRsp);
    }
}
