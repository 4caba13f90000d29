/*
 * Turns an EmptyAckMessage reply into a CancelApplyWheatRspObject through its fromIdl factory,
 * giving the wrapped Callback a typed result; failures go through CallbackConverter unchanged.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.CancelApplyWheatRspObject;
import com.alibaba.wukong.Callback;

final class CancelApplyWheatCallback extends CallbackConverter<EmptyAckMessage, CancelApplyWheatRspObject> {

    CancelApplyWheatCallback(Callback<CancelApplyWheatRspObject> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final CancelApplyWheatRspObject convertDo(EmptyAckMessage internalRsp) {
        return CancelApplyWheatRspObject.fromIdl(internalRsp);
    }
}
