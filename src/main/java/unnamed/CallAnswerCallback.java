/*
 * Converts a NestedPayloadMessage reply into a CallAnswerRspObject through its fromIdl factory for
 * the wrapped Callback; errors are handled only by CallbackConverter.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.CallAnswerRspObject;
import com.alibaba.wukong.Callback;

final class CallAnswerCallback extends CallbackConverter<NestedPayloadMessage, CallAnswerRspObject> {

    CallAnswerCallback(Callback<CallAnswerRspObject> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final CallAnswerRspObject convertDo(NestedPayloadMessage internalRsp) {
        return CallAnswerRspObject.fromIdl(internalRsp);
    }
}
