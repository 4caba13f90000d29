/*
 * Converts a JoinChannelResponse into a JoinChannelRspObject through its fromIdl factory for the
 * wrapped Callback; errors follow the inherited CallbackConverter path.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.JoinChannelRspObject;
import com.alibaba.wukong.Callback;

final class JoinChannelCallback extends CallbackConverter<JoinChannelResponse, JoinChannelRspObject> {

    JoinChannelCallback(Callback<JoinChannelRspObject> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final JoinChannelRspObject convertDo(JoinChannelResponse internalRsp) {
        return JoinChannelRspObject.fromIdl(internalRsp);
    }
}
