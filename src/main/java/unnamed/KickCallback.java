/*
 * Turns a KickResponse into a KickRspObject through KickRspObject.fromIdl for the wrapped
 * Callback; there is no extra failure handling.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.KickRspObject;
import com.alibaba.wukong.Callback;

final class KickCallback extends CallbackConverter<KickResponse, KickRspObject> {

    KickCallback(Callback<KickRspObject> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final KickRspObject convertDo(KickResponse internalRsp) {
        return KickRspObject.fromIdl(internalRsp);
    }
}
