/*
 * Passes a RoomDetailResponse through unchanged, so the wrapped Callback gets the same instance it
 * was given, null included.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class CastCallback extends CallbackConverter<RoomDetailResponse, RoomDetailResponse> {

    CastCallback(Callback<RoomDetailResponse> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final RoomDetailResponse convertDo(RoomDetailResponse internalRsp) {
        return internalRsp;
    }
}
