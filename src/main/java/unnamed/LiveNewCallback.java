/*
 * Gives the wrapped Callback a new, empty HeartbeatResponse whenever a HeartbeatPayload arrives,
 * and null when the payload is null; the payload's contents are not read.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class LiveNewCallback extends CallbackConverter<HeartbeatPayload, HeartbeatResponse> {

    LiveNewCallback(Callback<HeartbeatResponse> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final HeartbeatResponse convertDo(HeartbeatPayload internalRsp) {
        if (internalRsp == null) {
            return null;
        }
        return new HeartbeatResponse();
    }
}
