/*
 * Converts a LeaveChannelResponse into a LeaveChannelRspObject through its fromIdl factory for the
 * wrapped Callback; errors are left to CallbackConverter.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.LeaveChannelRspObject;
import com.alibaba.wukong.Callback;

final class LeaveChannelCallback extends CallbackConverter<LeaveChannelResponse, LeaveChannelRspObject> {

    LeaveChannelCallback(Callback<LeaveChannelRspObject> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final LeaveChannelRspObject convertDo(LeaveChannelResponse internalRsp) {
        return LeaveChannelRspObject.fromIdl(internalRsp);
    }
}
