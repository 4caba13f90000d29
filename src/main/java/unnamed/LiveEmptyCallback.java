/*
 * Ignores the EndTimingPayload and hands the wrapped Callback a new, empty EndTimingResponse, even
 * when the payload is null.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class LiveEmptyCallback extends CallbackConverter<EndTimingPayload, EndTimingResponse> {

    LiveEmptyCallback(Callback<EndTimingResponse> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final EndTimingResponse convertDo(EndTimingPayload internalRsp) {
        return new EndTimingResponse();
    }
}
