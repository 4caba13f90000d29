/*
 * Converts a CancelCallResponse into a CancelCallRspObject through its fromIdl factory for the
 * wrapped Callback; error handling is inherited unchanged from CallbackConverter.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.CancelCallRspObject;
import com.alibaba.wukong.Callback;

final class CancelCallCallback extends CallbackConverter<CancelCallResponse, CancelCallRspObject> {

    CancelCallCallback(Callback<CancelCallRspObject> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final CancelCallRspObject convertDo(CancelCallResponse internalRsp) {
        return CancelCallRspObject.fromIdl(internalRsp);
    }
}
