/*
 * Maps an EmptyDecodeMessage reply to a CallRspObject through CallRspObject.fromIdl for the
 * wrapped Callback; there is no error handling of its own.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.CallRspObject;
import com.alibaba.wukong.Callback;

final class CallCallback extends CallbackConverter<EmptyDecodeMessage, CallRspObject> {

    CallCallback(Callback<CallRspObject> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final CallRspObject convertDo(EmptyDecodeMessage internalRsp) {
        return CallRspObject.fromIdl(internalRsp);
    }
}
